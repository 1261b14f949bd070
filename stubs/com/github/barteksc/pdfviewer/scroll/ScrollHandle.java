/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.scroll.ScrollHandle.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
