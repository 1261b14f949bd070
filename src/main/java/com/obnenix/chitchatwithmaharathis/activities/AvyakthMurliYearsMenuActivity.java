/*
 * Shows the available Avyakth murli years in a two-column grid. onCreate binds the views, shows
 * the loading text, tries the banner ad, styles the toolbar and requests the year list, and the
 * reply comes back through the BlessingListener callbacks. A successful reply is parsed into
 * years, the loading text is hidden and the grid gets its adapter. On no data or an error the
 * activity only shows a toast and logs, then stays open with the loading text still showing.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import download.BlessingFetchTask;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.NetworkUtils;

import app.ui.MurliYearsAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import java.io.IOException;
import java.util.List;

import com.firebase.client.GenericTypeIndicator;
import com.firebase.client.utilities.encoding.JsonHelpers;

public class AvyakthMurliYearsMenuActivity
    extends AppCompatActivity
    implements BlessingFetchTask.BlessingListener {

    AdView adView;
    /**
     * Null until onSuccess assigns the parsed list. setupRecyclerView runs only after that, so the
     * adapter never receives null along this path.
     */
    List<String> years;
    TextView loadingText;
    RecyclerView recyclerView;

    private void initViews() {
        loadingText = findViewById(R.id.txtLoading);
        adView = findViewById(R.id.adView);
        recyclerView = findViewById(R.id.rvAvyakthMurliYear);
    }

    /**
     * Lays out two items per row. A new adapter is attached each time a fetch succeeds.
     */
    private void setupRecyclerView() {
        MurliYearsAdapter murliYearsAdapter = new MurliYearsAdapter(this, this.years);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(murliYearsAdapter);

    }

    private void setupToolbar() {
        ActionBar supportActionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
        supportActionBar.setBackgroundDrawable(colorDrawable);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The subtitle is fixed here, whereas the dates screen shows the chosen year.
        supportActionBar.setSubtitle("Avyakth Murlis Years");
        supportActionBar.setElevation(0.0f);
    }

    /**
     * The loading text is made visible in onCreate rather than here, so retries from the offline
     * dialog depend on it still being shown. Confirming the dialog calls this method again;
     * cancelling closes the activity.
     */
    public void fetchYears() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            new BlessingFetchTask(
                this,
                "https://realtime-db.example/avyakth-murli-urls/milan-years",
                this
            );
        } else {
            DialogHelper.showConfirmDialog(
                this, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        fetchYears();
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
        Toast.makeText(this, "Something went wrong.. Please try again", Toast.LENGTH_SHORT).show();
        Log.e("noDataInServer", requestType + result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avyakth_murli_years_menu);

        initViews();
        // Shown before the fetch starts and hidden only in onSuccess.
        loadingText.setVisibility(View.VISIBLE);

        // An ad failure is reported through a toast, analytics and the log, and onCreate still
        // goes on to set up the toolbar and fetch.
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

            Log.e(AvyakthMurliYearsMenuActivity.class.getSimpleName(), "Exception:" + exception.getMessage());
        }

        setupToolbar();
        fetchYears();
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
        GenericTypeIndicator<List<String>> typeReference = new GenericTypeIndicator<List<String>>() {};

        years = JsonHelpers.getMapper().readValue(result, typeReference);

        loadingText.setVisibility(View.GONE);
        setupRecyclerView();
    }

    @Override
    public void onError(String requestType, String result) {
        Toast.makeText(this, "Something went wrong.. Please try again", Toast.LENGTH_SHORT).show();
        Log.e("Server error", requestType + result);
    }
}
