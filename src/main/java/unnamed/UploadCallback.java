/*
 * Receives an upload's result: the success flag plus the server's reply or the error text.
 */
package unnamed;

public interface UploadCallback {
    void onComplete(boolean success, String message);
}
