/*
 * Answer of ApiRequest.request on the main thread: either the data, or a code and message.
 */
package unnamed;

public interface ApiCallback {
    void onSuccess(String data);

    void onFail(String code, String msg);
}
