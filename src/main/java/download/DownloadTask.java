package download;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads params[0] to the file params[1]. The callback hears onDownloadStarted before the
 * download, onDownloadProgress while bytes arrive, and onDownloadComplete after it, also when it
 * failed.
 */
public class DownloadTask extends AsyncTask<String, Integer, Void> {
    private final DownloadCallback callback;

    public DownloadTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onDownloadStarted();
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            URLConnection connection = new URL(params[0]).openConnection();
            int length = connection.getContentLength();
            try (InputStream input = new BufferedInputStream(connection.getInputStream());
                 OutputStream output = new FileOutputStream(params[1])) {
                byte[] data = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    total += count;
                    if (length > 0)
                        publishProgress((int) (total * 100 / length));
                }
            }
        } catch (Exception e) {
            Log.e("DownloadTask", "Download failed: " + e);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        callback.onDownloadProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onDownloadComplete();
    }
}
