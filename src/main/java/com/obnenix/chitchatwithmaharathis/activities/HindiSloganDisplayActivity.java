/*
 * Shows one page per Hindi slogan in a swipeable ViewPager, opened at the index passed in the
 * intent extras. onCreate reads the list and the index, then loads a banner ad whose failures are
 * reported rather than thrown. It then builds the pager and hides the action bar.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.ui.HindiSloganPagerAdapter;

import models.HindiSlogan;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import helpers.AdHelper;

/**
 * Display slogans in Hindi.
 * User can swipe between individual slogans. Each single View rendered in a ViewPager.
 */
public class HindiSloganDisplayActivity extends AppCompatActivity {
    ViewPager viewPager;
    HindiSloganPagerAdapter pagerAdapter;
    ArrayList<HindiSlogan> slogans;
    int currentSlogan;

    /**
     * The slogans must be read from the extras before this runs. setCurrentItem comes after
     * setAdapter, so an index of 2 opens the third slogan.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.pagerHindiSlogan);
        pagerAdapter = new HindiSloganPagerAdapter(this, slogans);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentSlogan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_slogan_display);
        // The launching intent must supply "hindi_slogan_model_list". If "hindi_current_slogan" is
        // missing, getInt returns 0 and the first slogan is shown.
        Bundle extras = getIntent().getExtras();
        slogans = (ArrayList<HindiSlogan>) extras.getSerializable("hindi_slogan_model_list");
        currentSlogan = extras.getInt("hindi_current_slogan");

        // Setup Ad Banner view
        try {
            AdView adView = findViewById(R.id.adView);
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle errorParams = new Bundle();
            errorParams.putString("ERROR_AT", "HindiSloganDisplayActivity -> onCreate -> catch{}");
            errorParams.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, errorParams);
            Log.e(HindiSloganDisplayActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }

        // The pager is built after the banner attempt. It is still reached whatever happens to the
        // banner, because the try block catches any Exception.
        setupViewPager();

        getSupportActionBar().hide();
    }
}
