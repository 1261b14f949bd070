/*
 * Shows a first-time help layer over a dark window background, and any tap on its background
 * closes it. onCreate records through BlessingPrefs that first-time use is done, as soon as the
 * screen is created.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnenix.chitchatwithmaharathis.R;

import app.helper.BlessingPrefs;

public class QADetailFirstTimeHelpActivity extends Activity {
	private void setupBackgroundClick() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.background);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An ARGB string with CC alpha over black, which gives a mostly opaque dark backdrop
		// behind the layout.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));

		setContentView(R.layout.qa_detail_first_time_help_layout);

		setupBackgroundClick();

		// Recorded at creation, so it is stored even if the user leaves without tapping the
		// background.
		BlessingPrefs.markFirstTimeUseDone(this);
	}
}
