package app.listener;

/**
 * FileDownloadTask reports through this on the main thread: progress in percent, then completion
 * (also after a failed download, which leaves no file at the destination).
 */
public interface DownloadListener {
    void onProgress(int progress);

    void onDownloadComplete();
}
