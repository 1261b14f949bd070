package app.listener;

/**
 * Tells the host the author of the question the pager now shows.
 */
public interface QaCallback {
    void onToolbarTitleChanged(String newTitle);
}
