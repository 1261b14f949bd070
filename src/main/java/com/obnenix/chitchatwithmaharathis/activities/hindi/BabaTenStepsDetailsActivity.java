/*
 * Shows the details of one step. onCreate sets the layout, styles the action bar, reads the step
 * number from the launching intent and hands it to a WishDetailsAdapter that fills the list.
 */
package com.obnenix.chitchatwithmaharathis.activities.hindi;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.obnenix.chitchatwithmaharathis.R;

import app.wishes.WishDetailsAdapter;

public class BabaTenStepsDetailsActivity extends AppCompatActivity {

    WishDetailsAdapter detailsAdapter;
    ListView detailsListView;
    int stepNumber;

    private void readStepNumberFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives step 1. If getIntent returned null, stepNumber keeps its field
            // default of 0.
            stepNumber = intent.getIntExtra("baba_ten_steps_details_key", 1);
        }
    }

    private void setupListView() {
        // The adapter receives the int value of stepNumber once, at construction, so later changes
        // to the field do not reach it through this code.
        detailsAdapter = new WishDetailsAdapter(this, stepNumber);
        detailsListView = findViewById(R.id.listViewDetails);
        detailsListView.setAdapter(detailsAdapter);
    }

    private void setupActionBar() {
        ActionBar aB = getSupportActionBar();
        aB.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.actionbar_color_light_sky_blue)));
        aB.setDisplayHomeAsUpEnabled(true);
        aB.setTitle(getString(R.string.baba_10_steps));
        aB.setElevation(0F);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baba_ten_steps_details);
        setupActionBar();
        // This must run before setupListView, which passes stepNumber into the adapter; in the
        // reverse order the adapter would get 0.
        readStepNumberFromIntent();
        setupListView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupActionBar arrives as android.R.id.home and is handled the
        // same way as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
