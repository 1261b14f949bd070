/*
 * Hindi section menu that routes button taps to three sub-screens and shows an interstitial ad
 * before each move. onClick records the chosen section in selectedSection and asks
 * interstitialAdHelper to show the interstitial. When AdHelper reports the ad closed through
 * onInterstitialClosed, navigateToSection requests a new interstitial and starts the activity for
 * the recorded section. onCreate also hides the action bar, loads a banner and requests a native
 * ad, which updateNativeAd places into the template view.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.hindi.BabaTenStepsActivity;

import helpers.AdHelper;

/**
 * Hindi Section:
 * Activity to display sub menus:
 * Short Classes
 * Brahma Baba Ke Das Kadam
 * Madhuban Slogans
 */
public class HindiSectionMenuActivity extends BaseProgressActivity implements View.OnClickListener, AdHelper.AdListener {

    /**
     * Set in onClick and read later in navigateToSection, once the interstitial closes. The values
     * handled are "BABA_TEN_STEPS", "SLOGANS" and "BABA_DAY".
     */
    String selectedSection;
    TemplateView adTemplateView;
    NativeAd nativeAd;
    /**
     * This is created last in onCreate. Clicks are delivered only after onCreate returns on the
     * main thread, so onClick finds it set.
     */
    private AdHelper interstitialAdHelper;

    private void setupAdBanner() {

        // Setup Ad Banner view
        AdView adView = findViewById(R.id.adView);
        // A banner failure only shows a toast and is logged to analytics and Log, so the menu
        // still works.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle extras = new Bundle();
            extras.putString("ERROR_AT", "MainMenuActivity -> onCreate -> catch{}");
            extras.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, extras);
            Log.e(MainMenuActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
    }

    /**
     * All four buttons send clicks to onClick. Only btnbrahma_baba_ke_das_kadam, btnSlogans and
     * btnbaba_day_hindi set a section there, and any other id returns without showing an ad.
     */
    private void setupButtons() {
        // The typeface is applied only to the short classes and slogans buttons; the other two
        // keep the font from the layout.
        Typeface themeFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_time_roman));

        Button btnShortClasses = findViewById(R.id.btnShortClasses);
        Button btnBabaDay = findViewById(R.id.btnbaba_day_hindi);
        Button btnMadhubanSlogans = findViewById(R.id.btnSlogans);

        btnBabaDay.setOnClickListener(this);

        Button btnBabaTenSteps = findViewById(R.id.btnbrahma_baba_ke_das_kadam);

        btnShortClasses.setOnClickListener(this);
        btnMadhubanSlogans.setOnClickListener(this);
        btnBabaTenSteps.setOnClickListener(this);

        btnShortClasses.setTypeface(themeFont);
        btnMadhubanSlogans.setTypeface(themeFont);
    }

    private void setupNativeAd() {
        adTemplateView = findViewById(R.id.nativeAdTemplateView);
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_native_advanced_id));

        builder.withAdListener(new AdListener() {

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
        });

        // Each loaded ad replaces nativeAd, and updateNativeAd then makes the template visible.
        // Until an ad arrives, the template keeps the visibility set in the layout.
        builder.forNativeAd((NativeAd ad) -> onNativeAdLoaded(ad));
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void onNativeAdLoaded(NativeAd ad) {
        nativeAd = ad;
        updateNativeAd();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnbrahma_baba_ke_das_kadam:
                selectedSection = "BABA_TEN_STEPS";
                break;
            case R.id.btnSlogans:
                selectedSection = "SLOGANS";
                break;
            case R.id.btnbaba_day_hindi:
                selectedSection = "BABA_DAY";
                break;
            default:
                return;
        }
        // Navigation waits for onInterstitialClosed instead of happening here, so the chosen
        // screen opens after the ad is dismissed.
        interstitialAdHelper.showInterstitial();
    }

    private void navigateToSection() {
        // A fresh interstitial is requested before leaving, so a later tap on this menu has one to
        // show.
        interstitialAdHelper.loadInterstitial(R.string.ad_interstitial_id);
        Bundle extras = new Bundle();
        Intent intent = null;
        // onClick must set selectedSection first, because switching on a null String throws a
        // NullPointerException. Each case puts one extra whose key equals its value, for example
        // "SLOGANS" under the key "SLOGANS". The BABA_DAY case logs no analytics event.
        switch (selectedSection) {
            case "BABA_TEN_STEPS":
                extras.clear();
                extras.putSerializable("BABA_TEN_STEPS", selectedSection);
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_HINDI_SECTION_TO_BABA_TEN_STEPS);
                intent = new Intent(this, BabaTenStepsActivity.class);
                break;
            case "SLOGANS":
                extras.clear();
                extras.putSerializable("SLOGANS", selectedSection);
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_HINDI_SECTION_TO_MADHUBHAN_SOLGANS);
                intent = new Intent(this, HindiSlogansListActivity.class);
                break;
            case "BABA_DAY":
                extras.clear();
                extras.putSerializable("BABA_DAY", selectedSection);
                intent = new Intent(this, BabaDay18thJanMenuActivity.class);
                break;
            default:
                // An unknown section returns here before intent is used, so intent is non-null
                // when putExtras runs.
                return;
        }
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void onInterstitialClosed() {
        navigateToSection();
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme provides no action bar, hence the check.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_section_menu);

        hideActionBar();
        setupAdBanner();
        setupNativeAd();
        setupButtons();

        interstitialAdHelper = AdHelper.create(this, this, R.string.ad_interstitial_id);
    }

    private void updateNativeAd() {

        if (nativeAd == null) {
            adTemplateView.setVisibility(View.GONE);
        } else {
            adTemplateView.setVisibility(View.VISIBLE);
            adTemplateView.setNativeAd(nativeAd);
        }
    }
}
