/*
 * Lists English slogans loaded from EnglishSloganDao in a ListView and opens
 * EnglishSloganDisplayActivity at the tapped slogan. onCreate finds the views, styles the action
 * bar, loads the slogans, binds the adapter and click listener, then requests a banner ad. A tap
 * passes its row position through onSloganClicked to openSloganDetails. That method sends the
 * whole list plus the position as extras, so the display screen can page through every slogan.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;
import app.database.EnglishSloganDao;
import app.ui.EnglishSloganAdapter;

import models.EnglishSlogan;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import helpers.AdHelper;

import java.util.ArrayList;

/**
 * List of slogans in English.
 * List ands uses Adapter.
 * Tapping any single item opens individual slogans display.
 */
public class EnglishSlogansListActivity extends AppCompatActivity {

    ListView listView;
    EnglishSloganAdapter adapter;
    EnglishSloganDao dao;
    ArrayList<EnglishSlogan> slogans = new ArrayList<>();
    TextView emptyView;
    AdView adView;

    private void setupViews() {
        adView = findViewById(R.id.adView);
        listView = findViewById(R.id.listEnglishSlogans);
        emptyView = findViewById(R.id.emptyView);
        // With an empty view set, the ListView shows emptyView instead of rows when the adapter
        // reports zero items, for example when the DAO returns no slogans.
        listView.setEmptyView(emptyView);
    }

    /**
     * The tapped row's position indexes slogans directly because the adapter was built from this
     * same list.
     */
    private void onSloganClicked(AdapterView<?> adapterView, View view, int position, long id) {

        openSloganDetails(slogans, position);
    }

    private void openSloganDetails(ArrayList<EnglishSlogan> slogans, int position) {
        // One Bundle serves both as the analytics parameters and as the intent extras. Its key
        // names must match the ones EnglishSloganDisplayActivity reads. Because the list is put as
        // Serializable, the full list travels with the intent, not just the tapped slogan.
        Bundle extras = new Bundle();
        extras.putSerializable("english_slogan_model_list", slogans);
        extras.putInt("english_current_slogan", position);
        AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.ACTION_ENGLISH_SOLGAN_DETAILS, extras);
        Intent intent = new Intent(this, EnglishSloganDisplayActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    private void setupAdapter() {
        adapter = new EnglishSloganAdapter(this, R.layout.english_slogan_item_layout, slogans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, position, id) -> onSloganClicked(adapterView, view, position, id));
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(this, R.color.actionbar_color_light_sky_blue));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.english_maduban_slogans));
        actionBar.setSubtitle("Tap to open");
        actionBar.setElevation(0f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_slogans_list);

        setupViews();

        setupActionBar();

        dao = new EnglishSloganDao(this);
        // The slogans must be loaded before setupAdapter runs, because the adapter is built from
        // whatever list the slogans field holds at that point.
        slogans = dao.getEnglishSlogans(this);
        setupAdapter();

        try {
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle extras = new Bundle();
            extras.putString("ERROR_AT", "EnglishSlogansListActivity -> onCreate -> catch{}");
            extras.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, extras);
            Log.e(EnglishSlogansListActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupActionBar, and it behaves like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
