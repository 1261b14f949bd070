/*
 * Lists twelve international languages and, when one is tapped, downloads the murli PDF in that
 * language for the date passed in the launching intent. onCreate reads the date, builds the action
 * bar and list, then loads the banner ad. The list's click handler maps the row to a
 * MurliLanguage, logs an analytics event, and creates a MurliPdfLoader. That loader runs at once
 * if permissions are already held, or later from onPermissionResult after the grant. Download
 * progress reaches the user through the inherited progressDialog, which the three progress methods
 * show, update and dismiss.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.common.PermissionConstants;
import app.download.MurliPdfLoader;
import enums.MurliDate;
import app.helper.DateFormatter;
import app.model.MurliLanguage;
import app.ui.DailyIntrMurliAdapter;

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

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.PermissionHelper;

/**
 * Activity handling the menu for selecting international Murli languages.
 */

public class InternationalMurlisMenuActivity extends BaseProgressActivity implements PermissionHelper.PermissionCallback {

    AdView bannerAdView;
    ListView murliListView;
    TextView dateText;
    /**
     * Row order is a contract with the click handler: indexes 0 to 11 here must match cases 0 to
     * 11 in initViews, so reordering or inserting a name means changing the switch the same way.
     */
    String[] languageNames = {
            "Deutsch(German)",
            "Spanish",
            "Italiano",
            "Tamil-Lanka",
            "French",
            "Greek",
            "Hungarian",
            "Korean",
            "Polish",
            "Portuguese",
            "Sindhi",
            "Thai"
    };
    /**
     * This is only a default until onCreate, where loadDateFromIntent replaces it with whatever
     * the intent holds under "murli_date".
     */
    MurliDate murliDate = MurliDate.TODAY_MURLI;

    /**
     * Kept in a field, not a local, so onPermissionResult can start the download the user tapped
     * before the permission prompt; each tap replaces it with a loader for the newest choice.
     */
    MurliPdfLoader murliDownloader;
    PermissionHelper permissionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper<>(this);
        setContentView(R.layout.activity_international_murlis_menu);
        // Order matters here. The date must be read before initViews formats it into dateText.
        // initAds must follow initViews because bannerAdView is only looked up there, so swapping
        // them hands loadBanner a null view.
        loadDateFromIntent();
        setupActionBar();
        initViews();
        initAds();
    }

    private void initAds() {
        // A banner failure is caught so the screen still opens. The user sees a toast, the
        // exception message goes to analytics under EXCEPTION_LOGGER_APP_WISE with ERROR_AT naming
        // the site, and Logcat gets the same message.
        try{
            AdHelper.loadBanner(bannerAdView);
        } catch (Exception e) {
            Toast.makeText(this,
                    "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                    Toast.LENGTH_LONG).show();
            Bundle params = new Bundle();
            params.putString("ERROR_AT", "InternationalMurlisMenuActivity -> onCreate -> catch{}");
            params.putString("ERROR_MESSAGE",e.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, params);

            Log.e(InternationalMurlisMenuActivity.class.getSimpleName(),"Exception:"+e.getMessage());
        }
    }

    private void loadDateFromIntent() {
        // The cast requires the "murli_date" extra to be a MurliDate; whatever the intent carries
        // overwrites the field's default.
        murliDate = (MurliDate) getIntent().getSerializableExtra("murli_date");
    }

    private void initViews() {
        bannerAdView = findViewById(R.id.adView);
        murliListView = findViewById(R.id.listIntrMurliMenu);
        dateText = findViewById(R.id.txtIntCurrentDate);
        // The label is derived from the same murliDate that every MurliPdfLoader receives, so it
        // shows the date the download will request.
        dateText.setText("Date : " + DateFormatter.formatForDateOffset(murliDate));
        DailyIntrMurliAdapter adapter = new DailyIntrMurliAdapter(this, languageNames);
        murliListView.setAdapter(adapter);
        murliListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MurliLanguage murliLanguage = null;
                Bundle params = new Bundle();
                // Each case sets the language and logs its own analytics event, whose single
                // parameter is keyed by the constant's name and holds String.valueOf of that
                // constant.
                switch (position) {
                    case 0:
                        murliLanguage = MurliLanguage.DEUTSCH_MURLI;
                        params.clear();
                        params.putString("DEUTSCH_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_DEUTSCH, params);
                        break;
                    case 1:
                        murliLanguage = MurliLanguage.SPANISH_MURLI;
                        params.clear();
                        params.putString("SPANISH_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_SPANISH, params);
                        break;
                    case 2:
                        murliLanguage = MurliLanguage.ITALIANO_MURLI;
                        params.clear();
                        params.putString("ITALIANO_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_ITALIANO, params);
                        break;
                    case 3:
                        murliLanguage = MurliLanguage.TAMIL_LANKA_MURLI;
                        params.clear();
                        params.putString("TAMIL_LANKA_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_TAMIL_LANKA, params);
                        break;
                    case 4:
                        murliLanguage = MurliLanguage.FRENCH_MURLI;
                        params.clear();
                        params.putString("FRENCH_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_FRENCH, params);
                        break;
                    case 5:
                        murliLanguage = MurliLanguage.GREEK_MURLI;
                        params.clear();
                        params.putString("GREEK_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_GREEK, params);
                        break;
                    case 6:
                        murliLanguage = MurliLanguage.HUNGARIAN_MURLI;
                        params.clear();
                        params.putString("HUNGARIAN_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_HUNGARIAN, params);
                        break;
                    case 7:
                        murliLanguage = MurliLanguage.KORIAN_MURLI;
                        params.clear();
                        params.putString("KORIAN_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_KORIAN, params);
                        break;
                    case 8:
                        murliLanguage = MurliLanguage.POLISH_MURLI;
                        params.clear();
                        params.putString("POLISH_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_POLISH, params);
                        break;
                    case 9:
                        murliLanguage = MurliLanguage.PORTUGUESE_MURLI;
                        params.clear();
                        params.putString("PORTUGUESE_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_PORTUGUESE, params);
                        break;
                    case 10:
                        murliLanguage = MurliLanguage.SINDHI_MURLI;
                        params.clear();
                        params.putString("SINDHI_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_SINDHI, params);
                        break;
                    case 11:
                        murliLanguage = MurliLanguage.THAI_MURLI;
                        params.clear();
                        params.putString("THAI_MURLI", String.valueOf(murliLanguage));
                        AnalyticsLogger.logEventWithParams(InternationalMurlisMenuActivity.this, AnalyticsEvent.ACTION_I_NATIONAL_M_THAI, params);
                        break;
                }
                // The loader is built before the permission check so both paths use the same
                // instance: with permissions held it loads now; otherwise request code 102 goes
                // out and onPermissionResult resumes this loader after the grant.
                murliDownloader = new MurliPdfLoader(InternationalMurlisMenuActivity.this, murliLanguage, murliDate);
                if(PermissionHelper.hasPermissions(InternationalMurlisMenuActivity.this, PermissionConstants.permissions)){
                    murliDownloader.loadMurli();
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, InternationalMurlisMenuActivity.this);
                }
            }
        });
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("International Murlis");
    }

    @Override
    public void dismissProgress(){
        // Clearing the field after dismiss turns later updateProgress calls into no-ops and lets
        // showProgressDialog build a fresh dialog; with no dialog this does nothing.
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void updateProgress(int status){
        if(progressDialog!=null) {
            // For example, status 40 sets the message "40% of 100%." and the bar to 40; calls that
            // arrive before showProgressDialog or after dismissal are ignored.
            progressDialog.setMessage(status + "% of 100%.");
            progressDialog.setProgress(status);
        }
    }

    @Override
    public void showProgressDialog(String message) {
        // A dialog already on screen is dismissed first, so its reference is not lost when the
        // field is overwritten and two dialogs never stack.
        if(progressDialog != null && progressDialog.isShowing()){
            dismissProgress();
        }
        progressDialog = ProgressDialog.show(InternationalMurlisMenuActivity.this, getResources().getString(R.string.app_title), message);
        // The title set here replaces the app_title string passed to ProgressDialog.show.
        progressDialog.setTitle("Downloading Murli..");
    }

    @Override
    public void onPermissionDenied(int requestCode) {

        // A denial of any request code only shows this warning, and no download starts.
        DialogHelper.showMessageDialog(this, "Warning", "Murli Cannot be Downloaded", "OK");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupActionBar arrives as android.R.id.home and is handled as a
        // back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionResult(int requestCode) {
        // Only code 102, sent by the list click handler, starts a download. The null check covers
        // a result that arrives before any row was tapped, when no loader exists yet.
        switch (requestCode){
            case 102:
                if(murliDownloader!=null){
                    murliDownloader.loadMurli();
                }

        }
    }
}
