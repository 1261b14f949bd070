package com.obnenix.chitchatwithmaharathis.activities.hindi;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnenix.chitchatwithmaharathis.R;

import app.common.AppConstants;

import app.wishes.WishesListAdapter;

import utils.PermissionHelper;

public class BabaTenStepsActivity extends AppCompatActivity {

    WishesListAdapter stepsAdapter;
    private RecyclerView recyclerView;
    PermissionHelper permissionHelper;
    int layoutStyle;

    /**
     * Must run after onCreate has created permissionHelper and set the content view, because the
     * adapter takes permissionHelper and the list is looked up in the inflated layout.
     */
    private void setupRecyclerView() {
        stepsAdapter = new WishesListAdapter(this, AppConstants.steps, permissionHelper, layoutStyle);
        recyclerView = findViewById(R.id.listBabaTenSteps);
        recyclerView.setAdapter(stepsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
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
        // Order matters: the layout must be set before setupRecyclerView finds the list, and
        // permissionHelper must exist before the adapter receives it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baba_ten_steps);
        permissionHelper = new PermissionHelper<>(this);
        setupActionBar();
        setupRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up button arrives as android.R.id.home and is treated as Back.
        // Returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
