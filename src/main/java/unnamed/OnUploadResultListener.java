/*
 * Receives one uploaded file's path, or a failure message.
 */
package unnamed;

public interface OnUploadResultListener {
    void onSuccess(String path);

    void onFail(String message);
}
