/*
 * The constructor starts a named thread that calls get and posts the outcome to a main-looper
 * Handler, so listeners run only on the main thread. get treats 404 as no body (null), throws for
 * any status other than 200, and otherwise reads the whole stream. On the main thread a null or
 * blank body goes to onNoData and anything else to onSuccess, whose own IOException is reported
 * through onError.
 */
package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the text at a URL off the main thread, as soon as it is constructed, and reports back on
 * the main thread with that URL: the body, no data (an empty body or none) or an error.
 */
public class BlessingFetchTask {

    public interface BlessingListener {
        void onSuccess(String requestType, String result) throws IOException;

        void onNoData(String requestType, String result);

        void onError(String requestType, String result);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BlessingFetchTask(Context context, String url, BlessingListener listener) {
        new Thread(() -> {
            String body;
            try {
                body = get(url);
            } catch (IOException e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                mainHandler.post(() -> listener.onError(url, String.valueOf(e.getMessage())));
                return;
            }
            mainHandler.post(() -> {
                if (body == null || body.trim().isEmpty()) {
                    listener.onNoData(url, body);
                    return;
                }
                try {
                    listener.onSuccess(url, body);
                } catch (IOException e) {
                    listener.onError(url, String.valueOf(e.getMessage()));
                }
            });
        }, "BlessingFetchTask").start();
    }

    private static String get(String url) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, so it reaches onError too.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
                return null;
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("HTTP " + connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; )
                    out.write(buffer, 0, n);
                // Decoding the collected bytes at once keeps a UTF-8 character that was split
                // between two reads intact.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on every path, including the 404 return and the thrown status error.
            connection.disconnect();
        }
    }
}
