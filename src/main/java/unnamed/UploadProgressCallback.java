/*
 * Receives the bytes sent so far and the file's total, both in bytes.
 */
package unnamed;

public interface UploadProgressCallback {
    void onProgress(long current, long total);
}
