/*
 * Runs each request on a pool of daemon threads: request builds the form, send writes it and reads
 * the body, and the parsed answer is posted back to the main looper. There exactly one of the
 * callback's methods runs. post wraps request for callers that handle only success. A success
 * needs both HTTP 200 and a code of 0 in the JSON answer, and every other outcome reaches onFail.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * POSTs the params and the session token as a form to base URL + path; the callback gets the "data"
 * of the answer {"code":0,"msg":"","data":...} on the main thread.
 */
public class ApiRequest {

    /**
     * A cached pool starts threads as concurrent requests need them and reuses idle ones; daemon
     * threads do not keep the process alive.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ApiRequest");
            thread.setDaemon(true);
            return thread;
        }
    });
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static String getBaseUrl() {
        // A system property overrides the base URL, and the path is appended with no separator
        // added.
        return System.getProperty("ninth.baseUrl", "http://127.0.0.1:8090");
    }

    /** tag: unused (nothing is cancelled). */
    public static void request(Context context, Map<String, String> params, final String path, int tag,
                               final ApiCallback callback) {
        final Map<String, String> form = new LinkedHashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        // The stored token always replaces a token key in params; otherwise it becomes the last
        // form field.
        form.put("token", LoginUtil.getToken());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String code;
                String msg;
                String data = null;
                try {
                    JSONObject answer = new JSONObject(send(path, form));
                    // A missing or non-numeric code becomes -1, so such an answer counts as a
                    // failure.
                    int c = answer.optInt("code", -1);
                    code = String.valueOf(c);
                    msg = answer.optString("msg");
                    if (c == 0) {
                        Object value = answer.opt("data");
                        // A success with missing or null data still calls onSuccess, with an empty
                        // string; any other value, objects and arrays included, arrives as its
                        // JSON text.
                        data = (value == null || value == JSONObject.NULL) ? "" : value.toString();
                    }
                } catch (Exception e) {
                    // Network errors, non-200 statuses and unparsable bodies all arrive as code
                    // -1; for example a 404 gives onFail("-1", "HTTP 404").
                    code = "-1";
                    msg = String.valueOf(e.getMessage());
                }
                final String fCode = code;
                final String fMsg = msg;
                final String fData = data;
                // Callbacks run on the main thread, so they may touch views.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // data stays null exactly when the code was not 0 or an exception was
                        // thrown.
                        if (fData != null) {
                            callback.onSuccess(fData);
                        } else {
                            callback.onFail(fCode, fMsg);
                        }
                    }
                });
            }
        });
    }

    /** Success-only form: a failure shows its message as a toast. */
    public static void post(Context context, Map<String, String> params, String path,
                            final ApiSuccessCallback callback) {
        request(context, params, path, 0, new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                // Only the message is shown; the code is dropped.
                ToastUtil.show(msg);
            }
        });
    }

    private static String send(String path, Map<String, String> form) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : form.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Example: params {name: "a b"} give "name=a+b&token=...", and a null value is sent as
            // an empty field.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body length is known up front, so it is streamed with a fixed Content-Length and
            // not buffered or chunked.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            return readAll(connection.getInputStream());
        } finally {
            // Runs on every path, including the HTTP status throw, so the connection is always
            // released.
            connection.disconnect();
        }
    }

    /**
     * Reads the stream to its end, decodes it as UTF-8 and always closes it.
     */
    static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
