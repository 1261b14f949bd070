/*
 * Shows one page per English slogan in a swipeable ViewPager, starting at the slogan that was
 * tapped in the list. onCreate reads the slogan list and start index from the intent extras,
 * builds the pager, hides the action bar, then loads a banner ad. A banner failure is reported
 * rather than thrown.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.ui.EnglishSloganPagerAdapter;

import models.EnglishSlogan;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import helpers.AdHelper;

/**
 * Display slogans in English.
 * Swipe by individual English slogans.
 */
public class EnglishSloganDisplayActivity extends AppCompatActivity {

    ViewPager viewPager;
    EnglishSloganPagerAdapter pagerAdapter;
    ArrayList<EnglishSlogan> slogans;
    int currentSlogan;

    /**
     * The adapter is built from slogans, so onCreate must read the extras before calling this.
     * setCurrentItem follows setAdapter, so an index of 3 opens the fourth slogan.
     */
    private void setupViewPager() {
        viewPager = findViewById(R.id.pagerEnglishSlogan);
        pagerAdapter = new EnglishSloganPagerAdapter(this, slogans);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentSlogan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_slogan_display);
        // Both keys must match the ones EnglishSlogansListActivity writes, and the launching
        // intent has to carry them.
        Bundle extras = getIntent().getExtras();
        slogans = (ArrayList<EnglishSlogan>) extras.getSerializable("english_slogan_model_list");
        currentSlogan = extras.getInt("english_current_slogan");

        setupViewPager();

        getSupportActionBar().hide();

        // Setup Ad Banner view
        try {
            // If the banner fails, the catch block shows a toast and writes an analytics event and
            // a Log entry. The pager is already set up, so it stays usable.
            AdView adView = findViewById(R.id.adView);

            AdHelper.loadBanner(adView);

        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle errorParams = new Bundle();
            errorParams.putString("ERROR_AT", "MainMenuActivity -> onCreate -> catch{}");
            errorParams.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, errorParams);
            Log.e(MainMenuActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
    }
}
