/*
 * Shows one blessing per day. On creation it reuses the blessing saved in preferences if its
 * timestamp falls on today; otherwise it picks a random one from the resource array and saves it
 * with the current time. The text uses a custom font, a button opens the full list in
 * BlessingListActivity, and a share menu item passes the blessing layout and a store link to
 * ShareHelper. The banner ad loads after the views are bound, and failures are shown as a toast
 * and logged to analytics and the log.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.helper.BlessingPrefs;
import app.helper.RandomUtils;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import java.util.Date;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import helpers.AdHelper;
import helpers.ShareHelper;

public class BlessingsMainActivity extends AppCompatActivity {

	/**
	 * Bound in bindViews, which onCreate runs before loading the banner.
	 */
	AdView adView;
	String todaysBlessing;
	TextView blessingText;
	Button blessingListButton;


	/**
	 * Saving the time together with the text lets getTodaysBlessing reuse the blessing for the
	 * rest of the same day.
	 */
	private String pickRandomBlessing() {
		String[] blessings = getResources().getStringArray(R.array.blessings_array);
		// Choose a new blessing at random
		int index = RandomUtils.randomInt(blessings.length);
		String blessing = blessings[index];

		// Save the selected blessing in preferences
		BlessingPrefs.saveBlessing(BlessingsMainActivity.this, new Date().getTime(), blessing);
		return blessing;
	}

	private void bindViews() {
		adView = (AdView) findViewById(R.id.adView);
		blessingText = (TextView) findViewById(R.id.todayBlessing);
		todaysBlessing = getTodaysBlessing();
		blessingText.setText(todaysBlessing);
		// The font file name comes from a string resource and is loaded from the app's assets.
		Typeface font = Typeface.createFromAsset(getAssets(),
				getString(R.string.font_play_ball));
		blessingText.setTypeface(font);
		blessingListButton = (Button)findViewById(R.id.blessingList);
		blessingListButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BlessingsMainActivity.this, BlessingListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Retrieves the current blessing either from a saved preference if it has already been chosen for today, or pick a new one at random.
	 * @return String blessingText The contents of the blessing.
	 */
	private String getTodaysBlessing() {
		String blessingText;
		// A zero timestamp counts as no saved blessing. DateUtils.isToday compares in the device's
		// time zone, so a new blessing is chosen after local midnight.
		long savedTimestamp = BlessingPrefs.getLastBlessingDate(this);
		boolean datesAreEqual = (savedTimestamp != 0) && DateUtils.isToday(savedTimestamp);

		if (datesAreEqual) {
			blessingText = BlessingPrefs.getTodayBlessing(this);
			if (blessingText == null) { // defensively handle failure to retrieve blessing
				blessingText = pickRandomBlessing();
			}
		} else {
			blessingText = pickRandomBlessing();
		}
		return blessingText;
	}

	private void shareBlessing() {
		// The list button is hidden while ShareHelper draws mainLayout, and shown again after.
		blessingListButton.setVisibility(View.GONE);
		// This layout holds the blessing text and is the view ShareHelper receives.
		RelativeLayout mainLayout = (RelativeLayout)findViewById(R.id.rLBlessing);
		// The share text ends with a store link built from this app's package name.
		String msg =  "Excellent "+getResources().getString(R.string.app_name)+" app for Android Mobile. Try it -   https://play.google.com/store/apps/details?id="+getPackageName();
		ShareHelper.share(this, mainLayout, msg, "blessings.jpg",
				"blessings", "com.obnenix.chitchatwithmaharathis" );
		blessingListButton.setVisibility(View.VISIBLE);
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#6655ACEF"));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setIcon(R.drawable.shiva_small);
		actionBar.setTitle("Today's Blessing");
		actionBar.setDisplayHomeAsUpEnabled(true);
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blessings_main);
		setupActionBar();
		bindViews();
		// A banner failure must not close the screen, so it is caught here and reported.
		try{
			AdHelper.loadBanner(adView);
		}catch (Exception e){
			Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.",
					Toast.LENGTH_LONG).show();
			Bundle errorParams = new Bundle();
			errorParams.putString("ERROR_AT", "BlessingsMainActivity -> "+"onCreate -> "+"catch{}" );
			errorParams.putString("ERROR_MESSAGE", e.getMessage());
			AnalyticsLogger.logEventWithParams(this,
					AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, errorParams);
			Log.e(BlessingsMainActivity.class.getSimpleName(),"Exception:"+e.getMessage());
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.blessings_main, menu);
		return true;
	}

	/**
	 * Home closes this screen; share passes the blessing layout and text to ShareHelper.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		if (itemId == R.id.action_share) {
			shareBlessing();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
