/*
 * Shows the milan dates of one Avyakth year, with the year taken from the launching intent.
 * onCreate reads the year, binds the views, tries the banner ad, styles the toolbar and starts a
 * fetch, and the fetch reports back through this activity's BlessingListener callbacks. A
 * successful response is parsed into murliUrls, and only then does the RecyclerView get an adapter
 * over that list. No data, a server error, or cancelling the offline dialog all close the
 * activity.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.AvyakthMurliURLs;

import download.BlessingFetchTask;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.NetworkUtils;

import app.ui.MurliDatesAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.firebase.client.GenericTypeIndicator;
import com.firebase.client.utilities.encoding.JsonHelpers;

public class AvyakthMurliMilanDatesMenuActivity extends BaseProgressActivity
        implements BlessingFetchTask.BlessingListener {

    AdView adView;
    String avyakthYear;
    TextView loadingText;
    RecyclerView recyclerView;
    /**
     * Starts empty and is replaced by the parsed list in onSuccess. The adapter wraps the list it
     * is given, so it has to be built after the replacement.
     */
    List<AvyakthMurliURLs> murliUrls = new ArrayList<>();

    /**
     * If there are no extras or no "avyakth_year" key, avyakthYear stays null and shows up as the
     * text "null" in the heading, the subtitle and the request path.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            avyakthYear = extras.getString("avyakth_year");
        }
    }

    /**
     * Must run after readExtras, because the heading text is built from avyakthYear here and is
     * not refreshed later.
     */
    private void initViews() {
        loadingText = findViewById(R.id.txtLoading);
        adView = findViewById(R.id.adView);
        // progressDialog is declared in BaseProgressActivity, not in this class; it is only
        // created here, not shown.
        progressDialog = new ProgressDialog(this);
        recyclerView = findViewById(R.id.rvAvyakthMurliMilanDates);
        TextView txtDate = findViewById(R.id.txtDate);

        txtDate.setText("Avyakth Year : " + avyakthYear);
    }

    /**
     * Called only from onSuccess, so each successful fetch attaches a fresh adapter over whatever
     * list murliUrls holds at that moment.
     */
    private void setupRecyclerView() {
        MurliDatesAdapter murliDatesAdapter = new MurliDatesAdapter(this, murliUrls);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(murliDatesAdapter);
    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
        supportActionBar.setBackgroundDrawable(colorDrawable);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setSubtitle(avyakthYear);
        supportActionBar.setElevation(0.0f);
    }

    /**
     * Shows the loading text, then requests the dates for avyakthYear. The outcome arrives through
     * this activity's BlessingListener methods. onConfirm calls this method again, so each retry
     * re-checks the network and shows the dialog again while still offline.
     */
    public void fetchMilanDates() {
        loadingText.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(this)) {
            new BlessingFetchTask(
                this,
                "https://realtime-db.example/avyakth-murli-urls/milan-dates/" + avyakthYear,
                this
            );
        } else {
            // While offline, confirming the dialog runs this whole method again and cancelling
            // closes the activity. The loading text stays visible the whole time.
            DialogHelper.showConfirmDialog(
                this, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fetchMilanDates();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
        }
    }

    @Override
    public void onNoData(String requestType, String result) {
        Toast.makeText(this, "Not able to fetch data from server : ", Toast.LENGTH_SHORT).show();
        Log.e("noDataInServer : ", requestType + " " + result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avyakth_murli_milan_dates_menu);

        // Order matters. readExtras fills avyakthYear before initViews and setupToolbar use it,
        // and initViews binds loadingText and adView before the banner load and the fetch touch
        // them.
        readExtras();
        initViews();

        // An ad failure is shown as a toast, sent to analytics with its message, and logged, and
        // onCreate still goes on to the toolbar and the fetch.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception exception) {
            Toast
                    .makeText(this,
                            "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                            Toast.LENGTH_LONG)
                    .show();

            Bundle bundle = new Bundle();

            bundle.putString("ERROR_AT", "AvyakthMurliLangMenuActivity -> onCreate -> catch{}");
            bundle.putString("ERROR_MESSAGE", exception.getMessage());

            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, bundle);

            Log.e(AvyakthMurliMilanDatesMenuActivity.class.getSimpleName(), "Exception:" + exception.getMessage());
        }

        setupToolbar();
        fetchMilanDates();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(String requestType, String result) throws IOException {
        GenericTypeIndicator<List<AvyakthMurliURLs>> typeReference = new GenericTypeIndicator<List<AvyakthMurliURLs>>() {
        };
        murliUrls = JsonHelpers.getMapper().readValue(result, typeReference);

        loadingText.setVisibility(View.GONE);
        setupRecyclerView();
    }

    @Override
    public void onError(String requestType, String result) {
        Toast.makeText(this, "Not able to fetch data from server : ", Toast.LENGTH_SHORT).show();
        Log.e("Server error : ", requestType + " " + result);
        finish();
    }
}
