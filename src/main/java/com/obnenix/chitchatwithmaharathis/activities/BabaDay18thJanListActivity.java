/*
 * Lists Baba Day content stored on the device for one language and opens a tapped item through
 * BabaDayPdfLoader. The language comes from a serialized Downloader extra and decides both the
 * toolbar title and the category loaded from BabaDayContentDao. onCreate reads the extra, builds
 * the toolbar and the list, tries the banner ad and then loads the items into the adapter. The
 * public progress methods manage a single ProgressDialog, and refreshAdapter redraws the list;
 * nothing in this class calls them.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import app.download.BabaDayPdfLoader;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;

import app.ui.DownloadedDaysAdapter;

import app.database.BabaDayContentDao;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import java.util.ArrayList;

import app.model.BabaDayContent;
import enums.Downloader;

public class BabaDay18thJanListActivity extends AppCompatActivity {

    DownloadedDaysAdapter adapter;
    AdView adView;
    Downloader contentType;
    /**
     * Holds at most one dialog. showProgress replaces it, and dismissProgress sets it back to
     * null, after which updateProgress does nothing.
     */
    ProgressDialog progressDialog;
    TextView emptyView;
    private ListView listView;
    BabaDayPdfLoader pdfLoader;

    /**
     * Replaced by loadItems. onItemClicked indexes this field, so it must stay the same list the
     * adapter displays.
     */
    ArrayList<BabaDayContent> items = new ArrayList<>();

    private void readContentType() {
        // A missing extra leaves contentType null, and every check in this class then treats it as
        // English.
        contentType = (Downloader) getIntent().getSerializableExtra("baba_day_content");
    }

    private void loadItems() {
        // Only CONTENT_TYPE_HINDI selects "Hindi"; any other value, including null, selects
        // "English".
        String category = (contentType == Downloader.CONTENT_TYPE_HINDI) ? "Hindi" : "English";
        items = BabaDayContentDao.loadByCategory(this, category);
        // The adapter receives the same list now held in items, so a clicked position maps
        // straight into items.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void setupViews() {
        adView = findViewById(R.id.adView);
        emptyView = findViewById(R.id.emptyView);

        listView = findViewById(R.id.listView);
        // The ListView shows this view while the adapter is empty, for example when nothing has
        // been stored for the chosen language.
        listView.setEmptyView(emptyView);

        adapter = new DownloadedDaysAdapter(this, items, contentType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClicked(parent, view, position, id));
    }

    private void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        BabaDayContent content = items.get(position);
        // Each click creates a new loader, and pdfLoader holds only the latest one.
        pdfLoader = new BabaDayPdfLoader(this, content, contentType);
        pdfLoader.load();
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
        supportActionBar.setBackgroundDrawable(colorDrawable);

        if (contentType == Downloader.CONTENT_TYPE_HINDI) {
            supportActionBar.setTitle(getString(R.string.jan_18th_baba_day_hindi));
        } else {
            supportActionBar.setTitle(getString(R.string.jan_18th_baba_day_english));
        }

        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Asks the framework to rebuild the options menu after the title has been set.
        supportInvalidateOptionsMenu();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * For percent 40 the message reads "40% of 100%."; the same value goes to setProgress with no
     * range check.
     */
    public void updateProgress(int percent) {
        if (progressDialog != null) {
            progressDialog.setMessage(percent + "% of 100%.");
            progressDialog.setProgress(percent);
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Any dialog already showing is dismissed first, so repeated calls never stack dialogs. The
     * app title passed to show is then overwritten by the fixed "Downloading.." title.
     */
    public void showProgress(String message) {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            dismissProgress();
        }

        String title = getResources().getString(R.string.app_title);

        progressDialog = ProgressDialog.show(
                this,
                title,
                message);
        progressDialog.setTitle("Downloading..");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_section_baba_day);

        readContentType();
        setupToolbar();
        // setupViews finds adView for the banner below and creates the adapter that loadItems
        // fills, so it must come first.
        setupViews();

        // An ad failure is reported and logged but must not stop loadItems below.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception exception) {
            Toast
                    .makeText(this,
                            "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                            Toast.LENGTH_LONG)
                    .show();

            Bundle bundle = new Bundle();

            bundle.putString("ERROR_AT", "BabaDay18thJanListActivity -> onCreate -> catch{}");
            bundle.putString("ERROR_MESSAGE", exception.getMessage());

            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, bundle);

            Log.e(BabaDay18thJanListActivity.class.getSimpleName(), "Exception:" + exception.getMessage());
        }

        loadItems();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
