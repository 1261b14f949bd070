/*
 * Entry screen that opens the local database and then forwards to the main menu. A daily
 * notification launch goes there at once, passing its type on. Any other launch waits one second
 * and then slides across. Both paths finish this activity.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.helper.NotificationIntentHelper;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import com.obnenix.chitchatwithmaharathis.R;

import app.sqlite.DatabaseHelper;

import enums.NotificationType;

public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_layout);

        // Requests the readable database once so it is opened before the main menu starts; the
        // returned handle is not kept.
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        dbHelper.getReadableDatabase();

        Bundle extras = getIntent().getExtras();
        // The notification route is logged before its type is checked. Only the daily type opens
        // the main menu at once, passing the type on. An empty or other type goes on as a plain
        // start does.
        if (NotificationIntentHelper.hasNotificationExtra(this) && extras != null) {
            AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_NOTIFICATION_TO_DAILY_MURLI_BG);
            String notificationType = extras.getString("notification_type");
            if (!TextUtils.isEmpty(notificationType)) {
                if (notificationType.contentEquals(NotificationType.DAILY_MURLI.getValue())) {
                    Intent anotherIntent = new Intent(this, MainMenuActivity.class);
                    anotherIntent.putExtra("notification_type", notificationType);
                    startActivity(anotherIntent);
                    finish();
                    return;
                }
            }
        }
        openMainMenuDelayed();
    }

    /**
     * Waits 1000 ms on the main thread, then starts the main menu and finishes this activity.
     * overridePendingTransition comes right after finish, so the slide animation applies to this
     * exit.
     */
    private void openMainMenuDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent anotherIntent = new Intent(SplashScreenActivity.this, MainMenuActivity.class);
                startActivity(anotherIntent);
                /* close this activity */
                finish();
                overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
            }
        }, 1000);
    }
}
