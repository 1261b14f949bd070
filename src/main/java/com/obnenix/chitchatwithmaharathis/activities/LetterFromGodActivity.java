/*
 * Shows a fixed letter as a heading and a justified body, both drawn in the asset font named by
 * R.string.font_play_ball, on a screen with its action bar hidden.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.JustifiedTextView;

public class LetterFromGodActivity extends AppCompatActivity {

    private void setupViews(){
        TextView textLovelyChild;
        JustifiedTextView textAsPer;

        textLovelyChild = findViewById(R.id.lovely_child);
        textLovelyChild.setTypeface(Typeface.createFromAsset(getAssets(), getString(R.string.font_play_ball)));

        textAsPer = findViewById(R.id.as_per_the);
        textAsPer.setText(getResources().getString(R.string.letter_content));
        // JustifiedTextView takes line spacing, alignment and typeface through its own setters
        // (setTypeFace, not TextView's setTypeface). The body text comes from
        // R.string.letter_content.
        textAsPer.setLineSpacing(12);
        textAsPer.setAlignment(Paint.Align.LEFT);
        textAsPer.setTypeFace(Typeface.createFromAsset(getAssets(), getString(R.string.font_play_ball)));
    }

    private void setupActionBar(){
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null){
            actionBar.hide();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter_from_god);
        // setupViews must run after setContentView because its findViewById calls need the
        // inflated layout; hiding is skipped when the theme supplies no action bar.
        setupActionBar();
        setupViews();
    }

}
