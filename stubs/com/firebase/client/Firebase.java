/*
 * Stand-in for the legacy Firebase Realtime Database client (com.firebase.client.Firebase), which
 * speaks only to the vendor's servers. It reads the value at the url with the REST form
 * (url + ".json") and hands it to the listeners on the main thread: a missing value (a "null"
 * body or a 404) gives a null snapshot value, a failed request onCancelled.
 */
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.firebase.client.utilities.encoding.JsonHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Firebase {
    private static Context androidContext;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final List<ValueEventListener> listeners = new CopyOnWriteArrayList<>();

    public Firebase(String url) {
        this.url = url;
    }

    public static void setAndroidContext(Context context) {
        androidContext = context.getApplicationContext();
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        new Thread(() -> {
            Object value;
            try {
                value = read();
            } catch (IOException e) {
                FirebaseError error = new FirebaseError(FirebaseError.NETWORK_ERROR, String.valueOf(e.getMessage()));
                mainHandler.post(() -> {
                    if (listeners.contains(listener)) listener.onCancelled(error);
                });
                return;
            }
            DataSnapshot snapshot = new DataSnapshot(value);
            mainHandler.post(() -> {
                if (listeners.contains(listener)) listener.onDataChange(snapshot);
            });
        }, "Firebase").start();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private Object read() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + ".json").openConnection();
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) return null;
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                String body = out.toString(StandardCharsets.UTF_8.name());
                return JsonHelpers.getMapper().readValue(body, Object.class);
            }
        } finally {
            connection.disconnect();
        }
    }
}
