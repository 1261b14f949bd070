/*
 * A music menu with two buttons that lead to the Bhog songs list and the Om Dhwani player, along
 * with a banner ad and a native ad. A click only stores the chosen section in selectedSection and
 * asks adManager to show an interstitial. Navigation happens in onInterstitialClosed, which reads
 * selectedSection, asks for another interstitial and starts the matching activity. ButterKnife
 * fills the view fields in onCreate, so every setup step that touches them has to run after
 * ButterKnife.bind. The native ad arrives asynchronously, and its template view is shown only
 * while an ad is held.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import helpers.AdHelper;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

public class MusicActivity extends BaseProgressActivity implements View.OnClickListener, AdHelper.AdListener {
    @BindView(R.id.btnBhogSongs)
    Button btnBhogSongs;
    @BindView(R.id.btnOmDhwani)
    Button btnOmDhwani;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.nativeAdTemplateView)
	TemplateView nativeAdTemplateView;
    /**
     * Holds the section picked by the last click until onInterstitialClosed reads it in
     * openSelectedSection.
     */
    String selectedSection;
    /**
     * Created last in onCreate with this activity as its listener. Click handling and
     * onInterstitialClosed both go through it.
     */
    private AdHelper adManager;

    private void setupButtons() {
        btnBhogSongs.setOnClickListener(this);
        btnOmDhwani.setOnClickListener(this);
        // Both buttons share one Typeface, loaded from the asset path named by the font_time_roman
        // string resource.
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_time_roman));
        btnBhogSongs.setTypeface(typeface);
        btnOmDhwani.setTypeface(typeface);
    }

    /**
     * A failing banner does not stop the screen. The user gets a toast, and the error is sent to
     * analytics under EXCEPTION_LOGGER_APP_WISE and also written to logcat.
     */
    private void loadBannerAd () {
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            String errorLogWithExceptionMessage = "MainMenuActivity -> onCreate -> catch{}";
            Bundle extrasForCrash = new Bundle();
            extrasForCrash.putString("ERROR_AT", errorLogWithExceptionMessage);
            extrasForCrash.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this,AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,extrasForCrash);
            Log.e(MainMenuActivity.class.getSimpleName(),"Exception:" + e.getMessage());
        }
    }


    /**
     * Stays null until the loader delivers an ad. updateNativeAdView hides the template while it
     * is null.
     */
    NativeAd nativeAd;

    /**
     * Requests one native ad with the native-advanced unit id, and the listener overrides only
     * call super. On success forNativeAd passes the ad to onNativeAdLoaded. On failure that method
     * is never called and nativeAd keeps its value.
     */
    private void loadNativeAd() {
		AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.ad_native_advanced_id));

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
		})
				.forNativeAd(ad -> onNativeAdLoaded(ad));

		builder.build().loadAd(new AdRequest.Builder().build());
	}

	private void onNativeAdLoaded(NativeAd ad) {
		nativeAd = ad;
		updateNativeAdView();
	}

	/**
	 * Asks adManager for another interstitial with the same unit id used when it was created, then
	 * starts the screen for the stored section.
	 */
	private void openSelectedSection() {
        adManager.loadInterstitial(R.string.ad_interstitial_id);
        // The case labels must match the strings that onClick stores. Any other value starts
        // nothing.
        switch (selectedSection){
            case "BHOG_SONGS":
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MUSIC_SECTION_TO_BHOG_SONGS);
                startActivity(new Intent(this, BhogSongsListActivity.class));
                break;
            case "OM_DHWANI":
                AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_MUSIC_SECTION_TO_OM_DHWANI);
                startActivity(new Intent(this, OmDhwaniActivity.class));
        }
    }

    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
			actionBar.hide();
        }
    }

    /**
     * Hides the template when no ad is held. Otherwise it makes the template visible and hands it
     * the ad to render.
     */
    private void updateNativeAdView() {
		if (nativeAd == null) {
			nativeAdTemplateView.setVisibility(View.GONE);
		} else {
			nativeAdTemplateView.setVisibility(View.VISIBLE);
			nativeAdTemplateView.setNativeAd(nativeAd);
		}
    }

    @Override
    public void onClick(View view) {
        // Only records the section here; navigation waits for onInterstitialClosed.
        switch (view.getId()){
            case R.id.btnBhogSongs:
                selectedSection = "BHOG_SONGS";
                adManager.showInterstitial();
                break;
            case R.id.btnOmDhwani:
                selectedSection = "OM_DHWANI";
                adManager.showInterstitial();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        // Must run before configureActionBar, loadBannerAd and setupButtons, because those use the
        // fields that this call fills.
        ButterKnife.bind(this);
        configureActionBar();
        loadBannerAd();
        loadNativeAd();
        setupButtons();
        adManager = AdHelper.create(this, this, R.string.ad_interstitial_id);
    }

    @Override
    public void onInterstitialClosed() {
        openSelectedSection();
    }
}
