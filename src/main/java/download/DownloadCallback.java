package download;

/**
 * Callbacks of DownloadTask, all on the main thread: started, then progress in percent, then
 * complete.
 */
public interface DownloadCallback {
    void onDownloadStarted();

    void onDownloadProgress(int progress);

    void onDownloadComplete();
}
