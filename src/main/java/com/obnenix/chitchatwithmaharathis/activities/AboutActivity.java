/*
 * Shows an about screen with a version label, a list of links and two buttons. Tapping a list row
 * opens the URL at the same index in AboutAdapter.appUrls through an ACTION_VIEW intent. The
 * update button runs an update check, and the other-apps button hands off to MoreAppsLauncher.
 * onCreate must call setupViews and setupList after setContentView, because both look up views in
 * that layout.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import app.startup.UpdateChecker;
import app.ui.AboutAdapter;
import utils.MoreAppsLauncher;

public class AboutActivity extends BaseProgressActivity implements View.OnClickListener {


    private void showUpdateCheck() {
        UpdateChecker.checkForUpdate(this, true, null, "release", 94);
    }

    private ListView listView;
    AboutAdapter linkAdapter;

    private void setupList() {
        linkAdapter = new AboutAdapter(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(linkAdapter);
        listView.setOnItemClickListener(this::onLinkItemClick);
    }

    private void setupViews() {
        TextView version = (TextView) findViewById(R.id.version);
        version.setText("Version: v.9.4");

        findViewById(R.id.checkForUpdate).setOnClickListener(this);
        findViewById(R.id.otherApps).setOnClickListener(this);
    }

    private void onLinkItemClick(AdapterView parent, View v, int position, long id) {
        openLink(position);
    }

    private void openLink(int position) {
        // The row position indexes appUrls directly, so the adapter's rows must line up with that
        // array; a position past its end throws ArrayIndexOutOfBoundsException.
        String appUrl = AboutAdapter.appUrls[position];
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            // When no installed app can handle the URL, startActivity throws
            // ActivityNotFoundException, which is caught, so the tap does nothing.
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            // no app available to open the link
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkForUpdate: {
                showUpdateCheck();
                break;
            }
            case R.id.otherApps: {
                MoreAppsLauncher.open(this);
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_floating_menu_layout);
        // The action bar is hidden only when the theme provides one.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setupViews();
        setupList();

    }
}
