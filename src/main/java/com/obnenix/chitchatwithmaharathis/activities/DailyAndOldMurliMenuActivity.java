/*
 * Shows the daily murli screen: a banner ad, a toolbar with up navigation, and three fixed tabs
 * bound to a ViewPager whose pages come from MurliPagerAdapter. The tabs read "Today" and the
 * formatted dates for the two MurliDate offsets. Two listeners keep the selected tab and the
 * visible page in step in both directions.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.obnenix.chitchatwithmaharathis.R;

import app.helper.DateFormatter;

import app.ui.MurliPagerAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;

import enums.MurliDate;

public class DailyAndOldMurliMenuActivity extends BaseProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_and_old_murli_menu);

        setupAdView();
        setupToolbar();
        setupTabs();
    }

    private void setupAdView() {

        // Both the view lookup and the banner load sit inside the try, so any failure is reported
        // by toast, analytics and logcat, and the tabs are still set up afterwards.
        try{

            AdView adView = findViewById(R.id.adView);

            AdHelper.loadBanner(adView);

        }catch (Exception e){

            Toast.makeText(this,
                    "Something went wrong. Please send an email to the developer from main menu solve the issue.",
                    Toast.LENGTH_LONG)
                    .show();

            Bundle errorLogParams = new Bundle();
            errorLogParams.putString("ERROR_AT","DailyAndOldMurliMenuActivity -> onCreate -> catch{}");
            errorLogParams.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this,
                    AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,
                    errorLogParams);

            Log.e(DailyAndOldMurliMenuActivity.class.getSimpleName(), "Exception:" + e.getMessage());
        }
    }

    private void setupTabs() {

        TabLayout dailyMurliTabs = (TabLayout)findViewById(R.id.dailyAndOldMuralisTabLayout);

        final ViewPager dailyMurliViewPager = (ViewPager)findViewById(R.id.dailyAndOldMuralisViewPager);

        // The second and third tab labels come from DateFormatter for the offsets named by
        // MurliDate. Tab position i selects pager page i, so the tab order must match the
        // adapter's page order.
        String yesterdayMurliDate = DateFormatter.formatForDateOffset(MurliDate.YDAY_MURLI);
        String daybeforeYesterdayMurliDate = DateFormatter.formatForDateOffset(MurliDate.DBYDAY_MURLI);

        dailyMurliTabs.addTab(dailyMurliTabs.newTab().setText("Today"));
        dailyMurliTabs.addTab(dailyMurliTabs.newTab().setText(yesterdayMurliDate));
        dailyMurliTabs.addTab(dailyMurliTabs.newTab().setText(daybeforeYesterdayMurliDate));

        // The three tabs share the width instead of scrolling.
        dailyMurliTabs.setTabMode(TabLayout.MODE_FIXED);

        dailyMurliViewPager.setAdapter(new MurliPagerAdapter(DailyAndOldMurliMenuActivity.this, getSupportFragmentManager()));
        // When the user swipes, this listener updates the selected tab. The tab listener below
        // handles the other direction by moving the pager.
        dailyMurliViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(dailyMurliTabs));

        dailyMurliTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                dailyMurliViewPager.setCurrentItem(tab.getPosition());
            }
        });

    }

    /**
     * Installs the layout's Toolbar as the support action bar before configuring it, which is why
     * getSupportActionBar can be used here without a null check.
     */
    protected void setupToolbar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Daily Murli");
    }

    /**
     * The up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    }
}
