/*
 * Shows a menu of six English sections with a native ad. Each section opens only after an
 * interstitial has been shown and closed. onClick stores the tapped section's key in
 * selectedSection and asks AdHelper to show the interstitial. AdHelper then calls
 * onInterstitialClosed, and openSelectedSection reads the stored key, calls loadInterstitial, logs
 * analytics for five of the six sections, and starts the matching activity with one extra named
 * after the section. selectedSection is the state shared between the click and the later callback.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;

public class EnglishSectionMenuActivity extends BaseProgressActivity
                                        implements View.OnClickListener, AdHelper.AdListener {

    /**
     * Written by onClick and read later by openSelectedSection. Its values must match the case
     * labels there exactly; for example, "BABA-LETTER" uses a hyphen where the others use
     * underscores.
     */
    String selectedSection;
    TemplateView templateView;
    NativeAd nativeAd;
    /**
     * Built in onCreate with this activity as its listener, so its close event arrives in
     * onInterstitialClosed.
     */
    private AdHelper interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_section_menu);

        setupActionBar();
        setupNativeAd();
        setupButtons();
        interstitialAd = AdHelper.create(this, this, R.string.ad_interstitial_id);
    }

    /**
     * All six buttons send clicks to onClick, which tells them apart by view id. They share one
     * typeface loaded from assets under the name in a string resource.
     */
    private void setupButtons() {

        Button slogansButton;
        Button virtuesButton;
        Button chitChatButton;
        Button blessingsButton;
        Button babaLetterLetterButton;
        Button babaDayButton;

        Typeface carterFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_carter_one));

        slogansButton = (Button)findViewById(R.id.btnEnglishSlogans);
        virtuesButton = (Button)findViewById(R.id.btnEnglishVirtues);
        chitChatButton = (Button)findViewById(R.id.btnEnglishChitChat);
        blessingsButton = (Button)findViewById(R.id.btnBlessings);
        babaLetterLetterButton = (Button)findViewById(R.id.btnBabaLetter);
        babaDayButton = (Button)findViewById(R.id.btnbaba_day_eng);

        babaDayButton.setOnClickListener(this);
        slogansButton.setOnClickListener(this);
        virtuesButton.setOnClickListener(this);
        chitChatButton.setOnClickListener(this);
        blessingsButton.setOnClickListener(this);
        babaLetterLetterButton.setOnClickListener(this);

        slogansButton.setTypeface(carterFont);
        virtuesButton.setTypeface(carterFont);
        chitChatButton.setTypeface(carterFont);
        blessingsButton.setTypeface(carterFont);
        babaLetterLetterButton.setTypeface(carterFont);
        babaDayButton.setTypeface(carterFont);
    }
    private void setupNativeAd(){

        //setup controls
        templateView = findViewById(R.id.nativeAdTemplateView);

        //define the builder
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.ad_native_advanced_id));

        //add ad load listener to builder

        builder.withAdListener(new AdListener() {
            // These overrides only call the base class, so a failed load never reaches
            // showNativeAd and the template keeps its layout visibility.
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

        //add on ad load listener to builder
        builder.forNativeAd(this::onNativeAdLoaded);
        //build ad loader

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called by the AdLoader with a loaded ad. It stores the ad so showNativeAd can bind it.
     */
    private void onNativeAdLoaded(final NativeAd nativeAd){

        this.nativeAd = nativeAd;

        showNativeAd();
    }

    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }
    }
    private void showNativeAd() {

        if(nativeAd == null){

            templateView.setVisibility(View.GONE);

        }else{

            templateView.setVisibility(View.VISIBLE);
            templateView.setNativeAd(nativeAd);
        }
    }

    /**
     * Runs after the interstitial closes. It turns the stored section key into analytics and
     * navigation.
     */
    private void openSelectedSection(){

        //setup ad
        interstitialAd.loadInterstitial(R.string.ad_interstitial_id);

        Intent intent = null;

        // Each case puts one entry whose key and value are both the section name, for example
        // "VIRTUES" mapped to "VIRTUES". That entry becomes the intent extras.
        Bundle params = new Bundle();

        // selectedSection must be non-null here, because switching on a null String throws
        // NullPointerException. onClick sets it before showing the interstitial.
        switch (selectedSection) {

            case "SLOGANS":

                params.clear();
                params.putSerializable("SLOGANS", selectedSection);

                AnalyticsLogger.logEvent(this,
                        AnalyticsEvent.NAV_ENGLISH_SECTION_TO_SLOGANS);

                intent = new Intent(EnglishSectionMenuActivity.this, EnglishSlogansListActivity.class);
                break;

            case "CHIT_CHAT":

                params.clear();
                params.putSerializable("CHIT_CHAT", selectedSection);
                AnalyticsLogger.logEvent(this,
                        AnalyticsEvent.NAV_ENGLISH_SECTION_TO_CHIT_CHAT);

                intent = new Intent(EnglishSectionMenuActivity.this, QAMainActivity.class);
                break;

            case "VIRTUES":

                params.clear();
                params.putSerializable("VIRTUES", selectedSection);

                AnalyticsLogger.logEvent(this,
                        AnalyticsEvent.NAV_ENGLISH_SECTION_TO_VIRTUES);

                intent = new Intent(EnglishSectionMenuActivity.this, VirtuesMenuActivity.class);
                break;

            case "BLESSINGS":

                params.clear();
                params.putSerializable("BLESSINGS", selectedSection);

                AnalyticsLogger.logEvent(this,
                        AnalyticsEvent.NAV_ENGLISH_SECTION_TO_BLESSINGS);
                intent = new Intent(EnglishSectionMenuActivity.this, BlessingsMainActivity.class);
                break;

            case "BABA-LETTER":

                params.clear();
                params.putSerializable("BABA-LETTER", selectedSection);

                AnalyticsLogger.logEvent(this,
                        AnalyticsEvent.NAV_ENGLISH_SECTION_TO_BABA_LETTER);

                intent = new Intent(EnglishSectionMenuActivity.this, LetterFromGodActivity.class);
                break;

            // The BABA_DAY section logs no analytics event, unlike the other five.
            case "BABA_DAY":

                params.clear();
                params.putSerializable("BABA_DAY", selectedSection);

                intent = new Intent(EnglishSectionMenuActivity.this, BabaDay18thJanMenuActivity.class);
                break;
        }

        // intent stays null when selectedSection matches no case, and then nothing is started.
        if(intent != null){

            intent.putExtras(params);
            startActivity(intent);
        }
    }

    /**
     * Navigation happens only here. Opening a section therefore depends on AdHelper calling this
     * method once the interstitial is dismissed.
     */
    @Override
    public void onInterstitialClosed() {

        openSelectedSection();
    }

    /**
     * Records which section was tapped and shows the interstitial; the section itself opens later
     * through onInterstitialClosed. An unknown id returns early, so no ad is shown and
     * selectedSection is unchanged.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btnEnglishSlogans:
                selectedSection = "SLOGANS";
                break;

            case R.id.btnEnglishVirtues:
                selectedSection = "VIRTUES";
                break;

            case R.id.btnEnglishChitChat:
                selectedSection = "CHIT_CHAT";
                break;

            case R.id.btnBlessings:
                selectedSection = "BLESSINGS";
                break;

            case R.id.btnBabaLetter:
                selectedSection = "BABA-LETTER";
                break;

            case R.id.btnbaba_day_eng:
                selectedSection = "BABA_DAY";
                break;

            default:
                return;
        }

        interstitialAd.showInterstitial();
    }
}
