/*
 * Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (not served): it opens the
 * given file, counts its pages from the "/Type /Page" objects and reports page changes to the
 * listeners. It renders nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;
    private OnPageErrorListener onPageErrorListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        // An out-of-range page is ignored here; the library clamps it into range before jumping.
        if (page < 0 || page >= pageCount) return;
        currentPage = page;
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, pageCount);
    }

    private static int countPages(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Matcher matcher = PAGE.matcher(text);
        int count = 0;
        while (matcher.find()) count++;
        return count;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnPageErrorListener pageErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * Swipe, double-tap, antialiasing, annotation, scroll-handle and spacing settings are
         * dropped here; the library applies them.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.pageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.pageErrorListener = onPageErrorListener;
            return this;
        }

        /**
         * Counts pages synchronously on the calling thread, unlike the library's background
         * decoding; a read failure is only logged.
         */
        public void load() {
            onPageChangeListener = pageChangeListener;
            onPageErrorListener = pageErrorListener;
            currentPage = 0;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                pageCount = 0;
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            jumpTo(defaultPage);
        }
    }
}
