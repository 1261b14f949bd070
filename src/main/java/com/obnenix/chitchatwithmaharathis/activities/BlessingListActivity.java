/*
 * Shows the blessing strings from a resource array in a custom 3D list view with friction-based
 * scrolling, under a translucent action bar, with a banner ad. onCreate sets up the action bar,
 * then builds the list, which also looks up the ad view, then loads the banner. Any exception from
 * the banner is shown as a toast, logged to analytics with its location and message, and written
 * to the log. The home button acts as back.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.helper.FrictionMotion;

import app.ui.BlessingsAdapter;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.ListViewThreeD;

import helpers.AdHelper;

/**
 * An activity representing a list of Blessings.
 */
public class BlessingListActivity extends AppCompatActivity {
	
	/**
	 * Found in loadBlessingList, which must run before onCreate loads the banner into it.
	 */
	AdView adView;
	ActionBar actionBar;
	
	private void loadBlessingList(){
		adView = (AdView) findViewById(R.id.adView);
		String[] blessings = getResources().getStringArray(R.array.blessings_array);
		BlessingsAdapter adapter = new BlessingsAdapter(this, 0, blessings);
		ListViewThreeD threeDList = (ListViewThreeD) findViewById(R.id.blessingList);
		threeDList.setDynamics(new FrictionMotion(0.9f, 0.6f));
		threeDList.setAdapter(adapter);
	}

	private void setupActionBar() {
		// The action bar is configured only on the first call, but the options menu is rebuilt on
		// every call.
		if(actionBar==null){
			actionBar = getSupportActionBar();
			ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#55000000"));
			actionBar.setBackgroundDrawable(colorDrawable);
			actionBar.setIcon(R.drawable.shiva_small);
			actionBar.setTitle(Html.fromHtml("<b>Baba Blessings</b>"));
			actionBar.setDisplayHomeAsUpEnabled(true);

		}
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blessings_list_layout);
		setupActionBar();
		loadBlessingList();
		try{
			AdHelper.loadBanner(adView);
		}catch (Exception e){
			Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.",
					Toast.LENGTH_LONG).show();
			Bundle errorParams = new Bundle();
			errorParams.putString("ERROR_AT", "BlessingListActivity -> "+"onCreate -> "+"catch{}" );
			errorParams.putString("ERROR_MESSAGE", e.getMessage());
			AnalyticsLogger.logEventWithParams(this,
					AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE, errorParams);
			Log.e(BlessingListActivity.class.getSimpleName(),"Exception:"+e.getMessage());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
