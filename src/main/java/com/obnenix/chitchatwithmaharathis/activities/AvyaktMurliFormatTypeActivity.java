/*
 * Offers Avyakt murli PDFs in five languages for the one date carried by the intent's
 * "avyakth_murli_model" extra. Tapping a language container builds an AvyaktMurliPdfLoader for
 * that language and records the view id. It then loads that language's URL at once if permissions
 * are held, or requests them with code 102 and replays the choice in onPermissionResult. The
 * loader reports back through the MurliCallback methods, which all share the single progressDialog
 * field. The screen also loads a native ad and a banner ad.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.download.MurliCallback;
import app.download.AvyaktMurliPdfLoader;
import app.common.PermissionConstants;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.AvyakthMurliURLs;

import helpers.AdHelper;
import utils.DialogHelper;
import utils.PermissionHelper;

import app.model.MurliLanguage;

public class AvyaktMurliFormatTypeActivity extends BaseProgressActivity implements View.OnClickListener
        , MurliCallback, PermissionHelper.PermissionCallback {

    /**
     * One clickable container per language; each routes its click to onClick, which tells them
     * apart by view id.
     */
    private RelativeLayout
            hindiPdfContainer,
            englishPdfContainer,
            teluguPdfContainer,
            tamilPdfContainer,
            kannadaPdfContainer;

    /**
     * Holds the date and one URL per language; it stays null when the intent has no extras.
     */
    AvyakthMurliURLs murliUrls;
    /**
     * Replaced on every language tap, so onPermissionResult always resumes with the loader for the
     * last tapped language.
     */
    private AvyaktMurliPdfLoader murliDownloader;
    /**
     * Id of the last tapped container; onPermissionResult switches on it to pick the URL after
     * permissions are granted.
     */
    int selectedViewId;
    PermissionHelper permissionHelper;
    AdView adView;


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            murliUrls = (AvyakthMurliURLs) extras.getSerializable("avyakth_murli_model");
        }
    }

    TemplateView nativeAdTemplateView;
    NativeAd nativeAd;

    /**
     * Looks up the template view itself, so it works even though onCreate calls it before
     * initViews.
     */
    private void setupNativeAd() {
        // Native Advance Ad Code.
        nativeAdTemplateView = findViewById(R.id.nativeAdTemplateView);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_advanced_id));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };
        // Each listener override only forwards to super and adds no behaviour of its own.
        builder.withAdListener(adListener);

        // Each loaded ad is stored in nativeAd and pushed into the template view.
        builder.forNativeAd(this::onNativeAdLoaded);

        AdLoader adLoader = builder.build();
        // Loading is asynchronous; onNativeAdLoaded runs later, when an ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void initViews() {
        adView = (AdView) findViewById(R.id.adView);
        hindiPdfContainer = (RelativeLayout)findViewById(R.id.rlHindiPdfContainer);
        englishPdfContainer = (RelativeLayout)findViewById(R.id.rlEnglishPdfContainer);
        teluguPdfContainer = (RelativeLayout)findViewById(R.id.rlTeluguPdfContainer);
        tamilPdfContainer = (RelativeLayout)findViewById(R.id.rlTamilPdfContainer);
        kannadaPdfContainer = (RelativeLayout)findViewById(R.id.rlKannadaPdfContainer);

        hindiPdfContainer.setOnClickListener(this);
        englishPdfContainer.setOnClickListener(this);
        teluguPdfContainer.setOnClickListener(this);
        tamilPdfContainer.setOnClickListener(this);
        kannadaPdfContainer.setOnClickListener(this);
    }

    private void onNativeAdLoaded(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        updateNativeAdView();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The subtitle shows the murli date, so murliUrls must already be read from the intent.
        actionBar.setSubtitle(murliUrls.murliDate);
        actionBar.setElevation(0);
    }

    private void updateNativeAdView() {
        // Hides the template when there is no ad and shows it once one is stored.
        if (nativeAd == null)
            nativeAdTemplateView.setVisibility(View.GONE);
        else {
            nativeAdTemplateView.setVisibility(View.VISIBLE);
            nativeAdTemplateView.setNativeAd(nativeAd);
        }
    }

    /**
     * Shared by showProgressDialog, updateProgress and dismissProgress; it is null whenever no
     * dialog is open.
     */
    ProgressDialog progressDialog;

    @Override
    public void dismissProgress() {
        // The null check makes repeated dismiss calls harmless. Resetting to null makes later
        // updateProgress calls do nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void updateProgress(int progress) {
        if (progressDialog != null) {
            // For example, progress 45 sets the message "45% of 100%." and moves the bar to 45.
            progressDialog.setMessage(progress + "% of 100%.");
            progressDialog.setProgress(progress);
        }
    }

    @Override
    public void onUnavailable(String message) {

    }

    @Override
    public void showProgressDialog(String message) {
        // Closes any dialog that is still open before creating a new one, so only one is ever
        // referenced.
        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgress();
        }

        // ProgressDialog.show creates and displays the dialog with the app title, which setTitle
        // then replaces.
        progressDialog = ProgressDialog.show(this, getResources().getString(R.string.app_title), message);
        progressDialog.setTitle("Downloading Murli..");
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Every denial shows the same warning, whatever the request code.
        DialogHelper.showMessageDialog(this, "Warning", "Murli Cannot be Downloaded", "OK");
    }

    @Override
    public void onError(String errorMessage) {
        // Logs the message, then posts the dialog with runOnUiThread so it is shown on the UI
        // thread, whichever thread calls onError.
        Log.e("murliFormatType", errorMessage);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showMessageDialog(AvyaktMurliFormatTypeActivity.this, "", "Murli is not available. Please try again later.", "OK");
            }
        });
    }

    @Override
    public void onSuccess(Object result) {
        // Runs on the UI thread: it closes the progress dialog and shows the unavailable message
        // only when the result's string form is empty. Any other result adds nothing here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                if (TextUtils.isEmpty(result.toString())) {
                    DialogHelper.showMessageDialog(AvyaktMurliFormatTypeActivity.this, "", "Murli is not available. Please try again later.", "OK");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        String murliDate, url;

        // remembered so the download can continue once permissions are granted
        selectedViewId = v.getId();

        switch (v.getId()) {
            case R.id.rlEnglishPdfContainer: {
                // The loader is created before the permission check so that onPermissionResult has
                // it if permissions must be requested first.
                murliDownloader = new AvyaktMurliPdfLoader(this, MurliLanguage.ENGLISH_MURLI);

                // Without permissions, request code 102 is used. The download then resumes in
                // onPermissionResult, which picks the URL from selectedViewId.
                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.englishURL;
                    murliDownloader.load(murliDate, url);
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

                break;
            }
            case R.id.rlHindiPdfContainer: {
                // Same pattern as the English case, using hindiURL.
                murliDownloader = new AvyaktMurliPdfLoader(this, MurliLanguage.HINDI_MURLI);

                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.hindiURL;
                    murliDownloader.load(murliDate, url);
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

                break;
            }
            case R.id.rlKannadaPdfContainer: {
                // Same pattern, using kannadaURL.
                murliDownloader = new AvyaktMurliPdfLoader(this, MurliLanguage.KANNADA_MURLI);

                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.kannadaURL;
                    murliDownloader.load(murliDate, url);
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

                break;
            }

            case R.id.rlTamilPdfContainer: {
                // Same pattern, using tamilURL.
                murliDownloader = new AvyaktMurliPdfLoader(this, MurliLanguage.TAMIL_MURLI);

                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.tamilURL;
                    murliDownloader.load(murliDate, url);
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

                break;
            }
            case R.id.rlTeluguPdfContainer: {
                // Same pattern, using teluguURL.
                murliDownloader = new AvyaktMurliPdfLoader(this, MurliLanguage.TELUGU_MURLI);

                if (PermissionHelper.hasPermissions(this, PermissionConstants.permissions)) {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.teluguURL;
                    murliDownloader.load(murliDate, url);
                } else {
                    permissionHelper.requestPermissions(PermissionConstants.permissions, 102, this);
                }

                break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so every container click can use it to request
        // permissions.
        permissionHelper = new PermissionHelper<>(this);
        setContentView(R.layout.activity_avyakta_murli);
        setupNativeAd();
        initViews();
        // Reads the extras after the views are set up but before setupActionBar, which needs
        // murliUrls.
        readIntentExtras();

        try {
            // Any exception from loading the banner is caught: it shows a toast, sends an
            // analytics event with the location and message, and logs it. The activity then
            // carries on.
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle bundle = new Bundle();
            bundle.putString("ERROR_AT", "AvyaktMurliActivity -> onCreate -> catch{}");
            bundle.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, bundle);
            Log.e(AvyaktMurliFormatTypeActivity.class.getSimpleName(), "Exception:" + e.getMessage());
        }

        setupActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        if (item.getItemId() == android.R.id.home) {
            // app icon in action bar clicked; goto parent activity.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPermissionResult(int requestCode) {
        // A null loader means no language was tapped yet, so there is nothing to resume. The
        // request code is ignored here; only selectedViewId decides the URL.
        if (murliDownloader != null) {
            String murliDate = null, url = null;
            // Maps the remembered container id back to its language URL, in the same way as
            // onClick.
            switch (selectedViewId) {
                case R.id.rlEnglishPdfContainer: {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.englishURL;
                    break;
                }
                case R.id.rlHindiPdfContainer: {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.hindiURL;
                    break;
                }
                case R.id.rlKannadaPdfContainer: {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.kannadaURL;
                    break;
                }
                case R.id.rlTamilPdfContainer: {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.tamilURL;
                    break;
                }
                case R.id.rlTeluguPdfContainer: {
                    murliDate = murliUrls.murliDate;
                    url = murliUrls.teluguURL;
                    break;
                }
                default:
                    // An id that is not one of the five containers loads nothing.
                    return;
            }
            // Uses the loader created by the last tap, which already carries the matching
            // language.
            murliDownloader.load(murliDate, url);
        }
    }
}
