package download;

import app.helper.FileDownloadTask;
import app.listener.DownloadListener;

/**
 * FileDownloadTask (params[0] to the file params[1]) that also tells its callback when it starts:
 * onDownloadStarted before the download, onDownloadProgress while bytes arrive, and
 * onDownloadComplete after it, also when it failed and left no file.
 */
public class DownloadTask extends FileDownloadTask {
    private final DownloadCallback callback;

    public DownloadTask(DownloadCallback callback) {
        super(new DownloadListener() {
            @Override
            public void onProgress(int progress) {
                callback.onDownloadProgress(progress);
            }

            @Override
            public void onDownloadComplete() {
                callback.onDownloadComplete();
            }
        });
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onDownloadStarted();
    }
}
