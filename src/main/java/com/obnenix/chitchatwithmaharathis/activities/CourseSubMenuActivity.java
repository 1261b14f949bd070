/*
 * Shows a full-screen course menu with four buttons, a banner ad and a native ad. A button click
 * maps the view id to a CourseType, logs an analytics event for three of the four choices, and
 * starts CourseSlidesActivity with the type under "course_type". The banner is loaded through
 * AdHelper, and any exception there is reported by toast, analytics and logcat instead of stopping
 * the screen. The native ad is requested at startup and shown in templateView when it arrives.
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
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import enums.CourseType;

public class CourseSubMenuActivity extends AppCompatActivity
                                    implements View.OnClickListener{

    String tag = CourseSubMenuActivity.class.getSimpleName();
    Button generalButton;
    Button scienceButton;
    Button socialButton;
    Button muslimButton;

    NativeAd nativeAd;
    TemplateView templateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_type_menu);

        // setupButtons also assigns templateView, which showNativeAd needs once the native ad
        // callback fires.
        setupActionBar();
        setupButtons();//also wire the onclick handlers
        setupAdView();
        loadNativeAd();
    }

    private void setupAdView() {

        AdView adView = findViewById(R.id.adView);

        // Any exception from loading the banner is caught so the menu still opens. The user sees a
        // long toast, and the message goes to analytics as EXCEPTION_LOGGER_APP_WISE and to
        // logcat.
        try{

            AdHelper.loadBanner(adView);

        }catch (Exception e){

            Toast.makeText(this,
                    "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                    Toast.LENGTH_LONG)
                    .show();

            Bundle errorLogParams = new Bundle();
            errorLogParams.putString("ERROR_AT","MainMenuActivity -> onCreate -> catch{}");
            errorLogParams.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this,
                    AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,
                    errorLogParams);

            Log.e(MainMenuActivity.class.getSimpleName(), "Exception:" + e.getMessage());
        }
    }

    private void loadNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.ad_native_advanced_id));
        // The overrides only delegate to the base class, so a failed load leaves templateView as
        // the layout sets it.
        builder.withAdListener(new AdListener(){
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

        builder.forNativeAd(this::onNativeAdLoaded);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * All four buttons send clicks to onClick, which tells them apart by view id. They share one
     * typeface loaded from assets under the name in a string resource.
     */
    private void setupButtons(){

        Typeface carterFont = Typeface.createFromAsset(getAssets(),getString(R.string.font_carter_one));

        templateView = findViewById(R.id.nativeAdTemplateView);

        generalButton = (Button)findViewById(R.id.btnCourse);
        scienceButton = (Button)findViewById(R.id.btnScienceNEnggWing);
        socialButton = (Button)findViewById(R.id.btnSocial);
        muslimButton = (Button)findViewById(R.id.btnMuslim);

        generalButton.setOnClickListener(this);
        scienceButton.setOnClickListener(this);
        socialButton.setOnClickListener(this);
        muslimButton.setOnClickListener(this);

        generalButton.setTypeface(carterFont);
        scienceButton.setTypeface(carterFont);
        socialButton.setTypeface(carterFont);
        muslimButton.setTypeface(carterFont);
    }

    /**
     * Called by the AdLoader with a loaded ad. It keeps a reference so showNativeAd can bind it.
     */
    private void onNativeAdLoaded(final NativeAd nativeAd){

        this.nativeAd = nativeAd;
        showNativeAd();
    }

    /**
     * Hides the action bar when the theme provides one; a null bar is left alone.
     */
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
     * Maps the clicked button to a CourseType, logs an event whose single parameter uses the
     * type's name as both key and value, then opens the slides screen for that type.
     */
    @Override
    public void onClick(View v) {

        CourseType cType = null;
        Bundle firebaseEventParams = new Bundle();
        AnalyticsEvent courseMainMenuTypeFireBaseEvent;

        Intent intent = new Intent(CourseSubMenuActivity.this, CourseSlidesActivity.class);
        switch (v.getId()){

            case R.id.btnCourse:

                cType = CourseType.GENERAL_COURSE;
                firebaseEventParams.clear();
                firebaseEventParams.putString("GENERAL_COURSE", String.valueOf(cType));
                courseMainMenuTypeFireBaseEvent = AnalyticsEvent.ACTION_COURSE_MENU_GENERAL_COURSE;

                AnalyticsLogger.logEventWithParams(CourseSubMenuActivity.this,
                        courseMainMenuTypeFireBaseEvent,
                        firebaseEventParams);
                break;

            case R.id.btnScienceNEnggWing:

                cType = CourseType.SCIENCE_COURSE;
                firebaseEventParams.clear();
                firebaseEventParams.putString("SCIENCE_COURSE", String.valueOf(cType));
                courseMainMenuTypeFireBaseEvent = AnalyticsEvent.ACTION_COURSE_MENU_SCIENCE_COURSE;

                AnalyticsLogger.logEventWithParams(CourseSubMenuActivity.this,
                        courseMainMenuTypeFireBaseEvent,
                        firebaseEventParams);
                break;

            // The social choice sends no analytics event, unlike the other three.
            case R.id.btnSocial:

                cType = CourseType.SOCIAL_COURSE;
                break;

            case R.id.btnMuslim:

                cType = CourseType.MUSLIM_COURSE;
                firebaseEventParams.clear();
                firebaseEventParams.putString("MUSLIM_COURSE", String.valueOf(cType));
                courseMainMenuTypeFireBaseEvent = AnalyticsEvent.ACTION_COURSE_MENU_MUSLIM_COURSE;

                AnalyticsLogger.logEventWithParams(CourseSubMenuActivity.this,
                        courseMainMenuTypeFireBaseEvent,
                        firebaseEventParams);
                break;
        }

        // The same Bundle is reused, so it is cleared to drop the analytics key and leave only
        // "course_type", the key CourseSlidesActivity reads. For an id not listed above, cType
        // stays null and is put as is.
        firebaseEventParams.clear();
        firebaseEventParams.putSerializable("course_type", cType);
        intent.putExtras(firebaseEventParams);


        startActivity(intent);
    }
}
