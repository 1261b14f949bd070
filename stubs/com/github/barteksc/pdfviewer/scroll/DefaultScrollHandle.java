/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle: the
 * page handle beside the document; the stand-in viewer draws nothing, so neither does this.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
