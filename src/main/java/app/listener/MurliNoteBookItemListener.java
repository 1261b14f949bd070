/*
 * Callback for a click on a notebook item, with its position and view.
 */
package app.listener;

import android.view.View;

public interface MurliNoteBookItemListener {
    void onItemClick(int position, View view);
}
