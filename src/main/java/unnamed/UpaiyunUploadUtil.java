/*
 * Uploads one file as a multipart POST on ApiRequest's executor: upload opens the connection and
 * reports the outcome, while send builds and streams the body. The policy and an "UPYUN
 * operator:sign" authorization go as form fields ahead of the file. Progress is posted through
 * ApiRequest.MAIN once per buffer, and the final result once.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/** Posts a file to base URL + "/upyun" with the signed policy; callbacks come on the main thread. */
public class UpaiyunUploadUtil {
    /**
     * The single shared instance keeps no fields, so one object serves every upload.
     */
    private static final UpaiyunUploadUtil INSTANCE = new UpaiyunUploadUtil();

    public static UpaiyunUploadUtil getInstance() {
        return INSTANCE;
    }

    public void upload(final File file, final String policy, final String operator, final String sign,
                       final UploadCallback callback, final UploadProgressCallback progressCallback) {
        ApiRequest.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean success;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ApiRequest.getBaseUrl() + "/upyun").openConnection();
                    try {
                        int status = send(connection, file, policy, "UPYUN " + operator + ":" + sign, progressCallback);
                        // Only 200 counts as success; any other status makes the error stream the
                        // message.
                        success = status == HttpURLConnection.HTTP_OK;
                        InputStream in = success ? connection.getInputStream() : connection.getErrorStream();
                        // When there is no stream, the status stands in, as in "HTTP 500".
                        message = in == null ? "HTTP " + status : ApiRequest.readAll(in);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    success = false;
                    // A missing file ends here as a FileNotFoundException, whose message becomes
                    // the failure text; a null message becomes "null".
                    message = String.valueOf(e.getMessage());
                }
                // Copying into finals lets the posted Runnable capture the outcome.
                final boolean fSuccess = success;
                final String fMessage = message;
                ApiRequest.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(fSuccess, fMessage);
                    }
                });
            }
        });
    }

    private int send(HttpURLConnection connection, File file, String policy, String authorization,
                     final UploadProgressCallback progressCallback) throws IOException {
        // A random boundary is very unlikely to occur inside the policy, the signature or the file
        // bytes.
        String boundary = "----upyun" + UUID.randomUUID().toString().replace("-", "");
        byte[] head = ("--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"policy\"\r\n\r\n" + policy + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"authorization\"\r\n\r\n" + authorization + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
        final long total = file.length();

        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The length must equal the bytes written: for an 1800-byte file it is head + 1800 + tail,
        // and a mismatch makes the request fail.
        connection.setFixedLengthStreamingMode(head.length + total + tail.length);
        OutputStream out = connection.getOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            out.write(head);
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                // A fresh final for each chunk gives each posted Runnable its own count; with
                // 8192-byte reads, a 20000-byte file reports 8192, 16384 and 20000 of 20000.
                final long done = current;
                ApiRequest.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        progressCallback.onProgress(done, total);
                    }
                });
            }
            out.write(tail);
        } finally {
            in.close();
            out.close();
        }
        // The response code is read only after the body has been written and closed, which
        // completes the request.
        return connection.getResponseCode();
    }
}
