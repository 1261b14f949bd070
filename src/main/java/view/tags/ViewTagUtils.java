package view.tags;

import android.view.View;

import view.tags.e_2;

import ta.g_2;

public final class ViewTagUtils {

    public static final void setViewTag(View view, e_2 tag) {
        g_2.e(view, "<this>");
        // A fixed key keeps the view's plain tag free for other uses.
        view.setTag(ViewTagIds.viewTagKey, tag);
    }
}
