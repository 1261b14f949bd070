/*
 * Entry screen for the 18 January Baba Day section. It hides the action bar and offers Hindi and
 * English buttons. Both buttons share one click handler, which opens BabaDay18thJanListActivity
 * with the matching Downloader value as the "baba_day_content" extra.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

import com.obnenix.chitchatwithmaharathis.R;

import enums.Downloader;

public class BabaDay18thJanMenuActivity extends BaseProgressActivity
        implements View.OnClickListener {

    private void setupButtons() {
        // The asset font named by the font_time_roman string is applied to the English button
        // only; the Hindi button keeps its layout font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_time_roman));
        Button btnHindi = findViewById(R.id.btnHindi);
        Button btnEnglish = findViewById(R.id.btnEnglish);

        btnHindi.setOnClickListener(this);
        btnEnglish.setOnClickListener(this);
        btnEnglish.setTypeface(typeface);
    }

    private void setupActionBar() {
        ActionBar supportActionBar = getSupportActionBar();
        
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, BabaDay18thJanListActivity.class);

        // Only the two buttons above register this listener, so one case always matches. Any other
        // view would start the list activity with no extra, which that activity treats as English.
        switch (view.getId()) {
            case R.id.btnHindi:
                intent.putExtra("baba_day_content", Downloader.CONTENT_TYPE_HINDI);
                break;
            case R.id.btnEnglish:
                intent.putExtra("baba_day_content", Downloader.CONTENT_TYPE_ENGLISH);
                break;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baba_day);

        setupActionBar();
        setupButtons();
    }
}
