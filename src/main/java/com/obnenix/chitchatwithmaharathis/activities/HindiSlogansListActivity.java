/*
 * Loads the Hindi slogans from HindiSloganDao and lists them in a RecyclerView through
 * WishesListAdapter, with a styled action bar and a banner ad. onCreate must create
 * permissionHelper and read the slogans before setupRecyclerView, because the adapter takes both
 * when it is constructed.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.database.HindiSloganDao;
import app.ui.WishesListAdapter;

import models.HindiSlogan;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;
import utils.PermissionHelper;

import java.util.ArrayList;

/**
 * Display list of slogans in Hindi.
 * Taping individual slogans opens Individual Slogan Display.
 */
public class HindiSlogansListActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    WishesListAdapter adapter;
    HindiSloganDao hindiSloganDao;
    ArrayList<HindiSlogan> slogans;
    AdView adView;
    TextView emptyView;
    PermissionHelper permissionHelper;
    /**
     * backgroundKind and displayMode are not assigned in this class, so the adapter receives null
     * and 0.
     */
    String backgroundKind;
    int displayMode;

    private void setupViews() {

        adView = findViewById(R.id.adView);
        recyclerView = findViewById(R.id.listHindiSlogans);
        emptyView = findViewById(R.id.emptyView);
    }

    /**
     * LinearLayoutManager stacks the rows vertically in a single column. Without a layout manager,
     * a RecyclerView lays out no items.
     */
    private void setupRecyclerView() {
        adapter = new WishesListAdapter(this, backgroundKind, slogans, permissionHelper, displayMode);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * getSupportActionBar is used here without a null check, so the activity's theme must provide
     * an action bar.
     */
    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.actionbar_color_light_sky_blue));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.hindi_maduban_slogans));
        actionBar.setSubtitle("Tap to change the background");
        actionBar.setElevation(0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hindi_slogans_list);

        permissionHelper = new PermissionHelper<>(this);

        setupViews();

        setupActionBar();

        hindiSloganDao = new HindiSloganDao(this);
        slogans = hindiSloganDao.getHindiSlogans(this);

        setupRecyclerView();

        try {
            // A banner failure is caught and reported through a toast, an analytics event and a
            // log entry. The list stays usable.
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle extras = new Bundle();
            extras.putString("ERROR_AT", "HindiSlogansListActivity -> onCreate -> catch{}");
            extras.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, extras);
            Log.e(HindiSlogansListActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupActionBar, and it acts like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
