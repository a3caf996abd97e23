/*
 * Success-only callback for ApiRequest.post, which gets the answer's data on the main thread.
 */
package unnamed;

public interface ApiSuccessCallback {
    void onSuccess(String data);
}
