package app.helper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.listener.DownloadListener;

/**
 * Background Async Task for Downloading files
 */
public class FileDownloadTask extends AsyncTask<String, String, String> {
    DownloadListener listener;

    public FileDownloadTask(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Downloading file in background thread
     */
    @Override
    protected String doInBackground(String... f_url) {
        // f_url[0] is the source URL and f_url[1] is the destination file path.
        int count;
        try {
            URL url = new URL(f_url[0]);
            URLConnection connection = url.openConnection();
            connection.connect();

            // -1 when the server sends no length; progress is then not reported.
            int lenghtOfFile = connection.getContentLength();

            Log.d("ANDRO_ASYNC", "Lenght of file: " + lenghtOfFile);

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            // An existing file at this path is truncated and overwritten.
            OutputStream output = new FileOutputStream(f_url[1]);

            byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                // total is a long so total * 100 cannot overflow. Example: 5,000 of 10,000 bytes
                // gives 50.
                total += count;
                // publishing the progress....
                if (lenghtOfFile > 0)
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // A failure is logged and any partial file removed. onPostExecute still runs, and the
            // listener finds no file at the destination path.
            Log.e("Download Failed", String.valueOf(e.getMessage()));
            new File(f_url[1]).delete();
        }

        // Always null. onPostExecute never receives a file path.
        return null;
    }

    @Override
    protected void onPostExecute(String file_url) {
        // Runs on the main thread after doInBackground returns, whether the download finished or
        // failed.
        if (listener != null)
            listener.onDownloadComplete();
    }

    /**
     * Reports download progress to the listener
     */
    @Override
    protected void onProgressUpdate(String... progress) {
        // setting progress percentage
        Log.d("ANDRO_ASYNC", progress[0]);
        // Values are whole-number strings built in doInBackground, so parseInt receives digits
        // only.
        if (listener != null)
            listener.onProgress(Integer.parseInt(progress[0]));
    }

    /**
     * Passing null stops callbacks. Both callbacks check for null.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
