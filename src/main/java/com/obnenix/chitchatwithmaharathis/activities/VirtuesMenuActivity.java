/*
 * Lists a fixed set of virtues built in code and opens the detail screen for the tapped one.
 * onCreate styles the action bar, fills the list, then setupViews binds the adapter and finds the
 * ad view that the banner load needs afterwards. A tapped row's position indexes the same list the
 * adapter shows. That Virtue goes into the intent under the key the detail screen reads.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.model.Virtue;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.util.ArrayList;

import app.ui.VirtueListAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;

public class VirtuesMenuActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Owned by this activity and filled once in onCreate; the adapter is given this same list
     * instance, so row positions equal list indices.
     */
    ArrayList<Virtue> virtues = new ArrayList<>();
    AdView adView;

    private void setupViews() {
        // adView is assigned here, so the banner load in onCreate must follow setupViews.
        adView = (AdView) findViewById(R.id.adView);
        listView = (ListView) findViewById(R.id.list);
        VirtueListAdapter adapter = new VirtueListAdapter(this, virtues);
        listView.setAdapter(adapter);
        // A method reference with the item-click signature; only the position is used.
        listView.setOnItemClickListener(this::onVirtueClicked);
    }

    private void onVirtueClicked(AdapterView parent, View view, int position, long id) {
        openVirtueDetail(position);
    }

    /**
     * Position 0 opens the first entry ("Accuracy"); the key "virtues_model_key" must match the
     * one VirtuesDetailActivity reads.
     */
    private void openVirtueDetail(int position) {
        AnalyticsLogger.logEvent(this, AnalyticsEvent.ACTION_VIRTUES_MENU_TO_VIRTUES_DETAILS);
        Intent intent = new Intent(this, VirtuesDetailActivity.class);
        intent.putExtra("virtues_model_key", virtues.get(position));
        startActivity(intent);
    }

    /**
     * Each entry holds a name, a part count and a colour code. The count sets the detail screen's
     * tab number, so "Love" gets 27 tabs. The colour tints its toolbar and tabs. Insertion order
     * sets row order, 28 rows in all.
     */
    private void loadVirtues() {
        virtues.add(new Virtue("Accuracy",              13,     "#FEAC66"));
        virtues.add(new Virtue("Bravery",               1,      "#B5A642"));
        virtues.add(new Virtue("Charity",               7,      "#82CAFA"));
        virtues.add(new Virtue("Cheerfulness",          6,      "#C9BE62"));
        virtues.add(new Virtue("Cleanliness",           10,     "#008080"));
        virtues.add(new Virtue("Contentment",           15,     "#728C00"));
        virtues.add(new Virtue("Co-operation",          20,     "#B2C248"));
        virtues.add(new Virtue("Courage",               8,      "#E799A3"));
        virtues.add(new Virtue("Determination",         12,     "#C36241"));
        virtues.add(new Virtue("Discipline",            10,     "#4CC552"));
        virtues.add(new Virtue("Faith",                 8,      "#786D5F"));
        virtues.add(new Virtue("Fearlessness",          6,      "#C8B560"));
        virtues.add(new Virtue("Forgiveness",           3,      "#CC99FF"));
        virtues.add(new Virtue("Generosity",            4,      "#99CC66"));
        virtues.add(new Virtue("Gentleness",            1,      "#7FC29F"));
        virtues.add(new Virtue("Humility",              10,     "#ADA96E"));
        virtues.add(new Virtue("Introversion",          5,      "#C19A6B"));
        virtues.add(new Virtue("Lightness",             3,      "#C38EC7"));
        virtues.add(new Virtue("Love",                  27,     "#827839"));
        virtues.add(new Virtue("Maturity",              1,      "#C47451"));
        virtues.add(new Virtue("Obedience",             3,      "#7E587E"));
        virtues.add(new Virtue("Purity",                19,     "#9CB071"));
        virtues.add(new Virtue("Royalty",               3,      "#E56E94"));
        virtues.add(new Virtue("Simplicity",            1,      "#81D8D0"));
        virtues.add(new Virtue("Tolerance",             5,      "#FAB282"));
        virtues.add(new Virtue("Truthfulness",          2,      "#5E5A80"));
        virtues.add(new Virtue("Unlimited Disinterest", 3,      "#BDB76B"));
        virtues.add(new Virtue("Zeal and Enthusiasm",   1,      "#7FC29F"));
    }

    /**
     * Relies on the theme supplying an action bar; a null bar would throw. The bar gets a fixed
     * blue, the small icon, the title "Virtues" and an up arrow.
     */
    private void setupToolbar() {
        ActionBar actionbar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55ACEF"));
        actionbar.setBackgroundDrawable(colorDrawable);
        actionbar.setIcon(R.drawable.shiva_small);
        actionbar.setTitle("Virtues");
        actionbar.setDisplayHomeAsUpEnabled(true);
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtue_list_layout);
        setupToolbar();
        // The list must be filled before setupViews hands it to the adapter.
        loadVirtues();
        setupViews();

        // A banner failure is caught and reported by toast, analytics event and log, so the list
        // still shows.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception ex) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            Bundle param = new Bundle();
            param.putString("ERROR_AT", "VirtuesMenuActivity -> onCreate -> catch{}");
            param.putString("ERROR_MESSAGE", ex.getMessage());
            AnalyticsLogger.logEventWithParams(this, AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, param);
            Log.e(VirtuesMenuActivity.class.getSimpleName(), "Exception:" + ex.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
