/*
 * Shows one murli PDF from a local file. onCreate reads the file path and the language from the
 * launching intent, sets the action bar title for that language, then finds the PDFView and loads
 * the file into it. As the reader moves between pages, the activity title becomes "page / count";
 * page render errors are only logged. readIntentExtras must run before setupActionBar and
 * initViews, because both of them read the fields it fills. When a launched activity returns
 * RESULT_OK, the same file is loaded again.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.model.MurliLanguage;

import com.github.barteksc.pdfviewer.PDFView;
import com.obnenix.chitchatwithmaharathis.R;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;

public class MuraliDisplayActivity extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener {
    private static final String TAG = MuraliDisplayActivity.class.getName();
    PDFView pdfView;
    /**
     * Absolute path of the PDF to show, taken from the "pdf_murli_file_path" extra.
     */
    String pdfFilePath;

    /**
     * Language of the murli; it selects the action bar title.
     */
    private MurliLanguage murliType;

    /**
     * Opens the file at page 0 with swipe, double tap, a scroll handle and 10 units of spacing
     * between pages; this activity receives the page change and page error callbacks.
     */
    private void loadPdf() {
        pdfView.fromFile(new File(pdfFilePath))
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableAntialiasing(true)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .spacing(10)
                .onPageError(this)
                .load();
    }

    /**
     * Maps each listed language to its own title string; any other value falls through to the
     * fixed "Murli" title.
     */
    private String getActionBarTitle() {
        switch (murliType) {
            case HINDI_MURLI:
                return getString(R.string.hindi_murli_actionbar_title);
            case ENGLISH_MURLI:
                return getString(R.string.eng_murli_actionbar_title);
            case TELUGU_MURLI:
                return getString(R.string.tel_murli_actionbar_title);
            case TAMIL_MURLI:
                return getString(R.string.tamil_murli_actionbar_title);
            case NEPAL_MURLI:
                return getString(R.string.nepal_murli_actionbar_title);
            case KANNADA_MURLI:
                return getString(R.string.kannada_murli_actionbar_title);
            case MALAYALAM_MURLI:
                return getString(R.string.mal_murli_actionbar_title);
            case ODIA_MURLI:
                return getString(R.string.odi_murli_actionbar_title);
        }
        return "Murli";
    }

    private void readIntentExtras() {
        // Both extras are read only when an intent is present; otherwise pdfFilePath and murliType
        // stay null.
        if (getIntent() != null) {
            pdfFilePath = getIntent().getExtras().getString("pdf_murli_file_path");
            murliType = (MurliLanguage) getIntent().getSerializableExtra("murli_type");
        }
    }

    private void initViews() {
        pdfView = findViewById(R.id.pdfView);
        initPdf();
    }

    private void initPdf() {
        loadPdf();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA55ACEF")));
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getActionBarTitle());
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first of 12 pages shows " 1 / 12", with a leading space.
        setTitle(String.format(" %s / %s", page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        Log.e(TAG, "Cannot load page " + page);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result code leaves the current document as it is.
        if (resultCode == RESULT_OK) {
            loadPdf();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murli_display);

        // The extras must be read first, because the action bar title and the PDF load both depend
        // on them.
        readIntentExtras();
        setupActionBar();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
