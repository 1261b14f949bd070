package app.listener;

import app.model.QaItem;

/**
 * Tells the host which question was picked in the list or grid, and at which position.
 */
public interface QaListener {
    void openQaDetail(QaItem selectedQa, int selectedIndex);
}
