/*
 * Shows one virtue from the launch intent as a scrollable strip of "PART n" tabs over a pager of
 * its parts, both coloured with the virtue's colour code. onCreate must read the action bar height
 * and the virtue before setupToolbar and setupTabs use them. The pager adapter receives both and
 * calls showActionBar and hideActionBar through VirtueSelectionListener. Tabs and pager are linked
 * both ways: a page swipe moves the tab indicator, and a tab tap moves the pager.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.model.Virtue;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.obnenix.chitchatwithmaharathis.R;

import app.ui.VirtuePagerAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;

import app.listener.VirtueSelectionListener;

public class VirtuesDetailActivity extends AppCompatActivity implements VirtueSelectionListener {

    ViewPager viewPager;
    /**
     * Theme actionBarSize in pixels, 0 if the attribute is absent; handed to the pager adapter.
     */
    float actionBarHeight;
    Virtue virtue;
    VirtuePagerAdapter pagerAdapter;
    private AdView adView;

    /**
     * The layout's Toolbar becomes the support action bar before it is styled. The colour string
     * must parse with Color.parseColor, such as "#FEAC66", or it throws. A virtue named "Love"
     * gets the title "Virtue of Love".
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(virtue.colorCode));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        getSupportActionBar().setTitle("Virtue of " + virtue.name);
    }

    private void setupTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.setBackgroundColor(Color.parseColor(virtue.colorCode));

        // Tabs are numbered from 1, so partCount 3 adds PART 1 to PART 3 at positions 0 to 2,
        // matching pager items; partCount 0 adds none.
        for (int i = 1; i <= virtue.partCount; i++)
            tabLayout.addTab(tabLayout.newTab().setText("PART " + i));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new VirtuePagerAdapter(getSupportFragmentManager(), virtue, actionBarHeight);

        pagerAdapter.setListener(this);

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager to the same position; reselect and unselect need
        // nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Overlay is requested before super.onCreate and setContentView, because window features
        // must be set before content exists. The bar then floats over the pager when shown or
        // hidden.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtue_detail_activity_layout);

        try {
            adView = (AdView) findViewById(R.id.adView);
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle param = new Bundle();
            param.putString("ERROR_AT", "VirtuesDetailActivity -> onCreate -> catch{}");
            param.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, param);
            Log.e(VirtuesDetailActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }

        TypedArray styledAttributes = getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.actionBarSize});
        actionBarHeight = styledAttributes.getDimension(0, 0);
        // The styled attributes are recycled once the height is read.
        styledAttributes.recycle();

        // The extra must be present under this key, or setupToolbar throws on virtue.colorCode.
        virtue = getIntent().getParcelableExtra("virtues_model_key");

        setupToolbar();
        setupTabs();
    }

    /**
     * Shows or hides only when the bar's state differs, so repeated calls from the adapter change
     * nothing.
     */
    @Override
    public void showActionBar() {
        if (!getSupportActionBar().isShowing())
            getSupportActionBar().show();
    }

    @Override
    public void hideActionBar() {
        if (getSupportActionBar().isShowing())
            getSupportActionBar().hide();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
