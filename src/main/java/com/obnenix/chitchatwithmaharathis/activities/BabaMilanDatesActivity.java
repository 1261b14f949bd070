/*
 * Shows Baba milan dates in a ListView under a season title worked out from the first date.
 * onCreate sets up the action bar, then the list with an empty adapter, then requests the dates,
 * and the result comes back through the BlessingListener callbacks. onSuccess parses the JSON into
 * MilanDates and hands it to showMilanDates, which sets the title and refreshes the adapter. No
 * data and errors close the activity, and so does the OK button of the offline dialog.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.MilanDates;

import download.BlessingFetchTask;

import utils.NetworkUtils;

import app.ui.MilanDatesAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.firebase.client.GenericTypeIndicator;
import com.firebase.client.utilities.encoding.JsonHelpers;

public class BabaMilanDatesActivity extends AppCompatActivity
        implements BlessingFetchTask.BlessingListener {

    /**
     * Kept so that showMilanDates can change the title after the fetch, which is why
     * setupActionBar must run before any result arrives.
     */
    private ActionBar actionBar;
    ListView listView;
    MilanDatesAdapter adapter;
    List<MilanDates> milanDates = new ArrayList<>();

    /**
     * When offline, the failed check is logged to analytics and a dialog is shown whose only
     * button closes the activity; there is no retry.
     */
    private void fetchMilanDates() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String requestUrl = "https://realtime-db.example/milan-dates";

            new BlessingFetchTask(this, requestUrl, this);
        } else {
            AnalyticsLogger.logEvent(this, AnalyticsEvent.EXCEPTION_LOGGER_CHECK_INTERNET_CONNECTION);
            showNetworkDialog();
        }
    }

    private void setupViews() {
        listView = findViewById(R.id.lvMilanDates);
        TextView emptyView = findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);

        adapter = new MilanDatesAdapter(this, milanDates);
        listView.setAdapter(adapter);
    }

    /**
     * setMilanDates swaps the adapter's list, and notifyDataSetChanged redraws the rows.
     */
    private void updateAdapter(List<MilanDates> milanDates) {
        adapter.setMilanDates(milanDates);
        adapter.notifyDataSetChanged();
    }

    private void onNetworkDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void setupActionBar() {
        actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Baba Milan Dates ");
    }

    private void showNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Network Unavailable!");
        builder.setMessage("Please check network connection and try again.");
        builder.setPositiveButton("OK", (dialog, which) -> onNetworkDialogOk(dialog, which));
        builder.show();
    }

    public void showMilanDates(List<MilanDates> milanDates) {

        try {
            // Title shows the season, e.g. "2023 - 24", taken from the first date's year
            String firstDate = milanDates.get(0).milanDate;
            // Assumes milanDate ends in a four-digit year. For 2023, startYear is "2023" and
            // endYearShort becomes 24. The int parse drops a leading zero, so 2005 gives "2005 - 6".
            String startYear = firstDate.substring(firstDate.length() - 4);

            int endYearShort = Integer.parseInt(startYear.substring(2, 4));
            // Pre-increments before formatting. A start year ending in 99 gives 100, so 2099
            // produces "2099 - 100".
            String endYear = String.valueOf(++endYearShort);

            String title = "Baba Milan Dates " + startYear + " - " + endYear;
            actionBar.setTitle(title);

            this.milanDates = milanDates;
            // Only the adapter update goes through runOnUiThread; the title above is set on
            // whichever thread called this method.
            runOnUiThread(() -> updateAdapter(milanDates));

        } catch (Exception exception) {
            actionBar.setTitle("Baba Milan Dates");
        }
    }

    @Override
    public void onNoData(String requestType, String result) {
        Toast.makeText(this, "Not able to fetch data from server : ", Toast.LENGTH_SHORT).show();
        Log.e("noDataInServer", requestType + " " + result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baba_milan_dates_list_layout);

        // Must follow this order, because showMilanDates needs both actionBar and adapter to exist
        // before the fetch can return.
        setupActionBar();
        setupViews();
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
        GenericTypeIndicator<List<MilanDates>> typeReference = new GenericTypeIndicator<List<MilanDates>>() {
        };

        List<MilanDates> dates = JsonHelpers.getMapper().readValue(result, typeReference);
        showMilanDates(dates);
    }

    @Override
    public void onError(String requestType, String result) {
        Toast.makeText(this, "Not able to fetch data from server : ", Toast.LENGTH_SHORT).show();
        Log.e("server error : ", requestType + " " + result);
        finish();
    }
}
