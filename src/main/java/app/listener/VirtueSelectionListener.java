package app.listener;

/**
 * Lets a virtue page show or hide the screen's action bar as its text scrolls.
 */
public interface VirtueSelectionListener {

    void showActionBar();

    void hideActionBar();
}
