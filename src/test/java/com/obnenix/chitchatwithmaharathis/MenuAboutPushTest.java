/*
 * Covers the main menu's floating action menu, the About screen, the exit dialog on back, and push
 * messages turned into notifications. Intents the app starts are read from the shadow's queue, and
 * chosen unwraps a chooser so each check sees the intent that does the work. The About test runs
 * against LocalServer serving src/test/resources/server, the same folder AppStart.start uses by
 * default.
 */
package com.obnenix.chitchatwithmaharathis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obnenix.chitchatwithmaharathis.activities.AboutActivity;
import com.obnenix.chitchatwithmaharathis.activities.DailyAndOldMurliMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MainMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.SplashScreenActivity;
import com.obnenix.chitchatwithmaharathis.firebase.MyFirebaseMessagingService;
import com.obnenix.chitchatwithmaharathis.firebase.NotificationService;
import com.obnenix.chitchatwithmaharathis.views.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MenuAboutPushTest {

    private static Intent chosen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Some actions are wrapped in a chooser and some are started directly; both come back as
        // the intent that does the work.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    /**
     * Clicks the menu's main button and idles half a simulated second so the dialog is up, then
     * returns the latest dialog. The test reopens it before each item.
     */
    private static Dialog openFloatingMenu(Activity menu) {
        ((FloatingActionMenu) menu.findViewById(R.id.floatingActionMenu)).getMenuButton().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void floatingMenuItemsShareRateFeedbackAboutAndClose() {
        Activity menu = AppStart.launch();
        // Drops what launch queued, so chosen reads each item's own intent.
        shadowOf(menu).clearNextStartedActivities();

        openFloatingMenu(menu).findViewById(R.id.floatingActionMenuShare).performClick();
        assertTrue(chosen(menu).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + menu.getPackageName()));

        openFloatingMenu(menu).findViewById(R.id.floatingActionMenuRateApp).performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), chosen(menu).getDataString());

        openFloatingMenu(menu).findViewById(R.id.floatingActionMenuFeedback).performClick();
        // Feedback asks first, and only the positive button sends the ACTION_SENDTO intent.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share Feedback", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_SENDTO, chosen(menu).getAction());

        openFloatingMenu(menu).findViewById(R.id.floatingActionMenuAbout).performClick();
        assertEquals(AboutActivity.class.getName(), chosen(menu).getComponent().getClassName());

        Dialog dialog = openFloatingMenu(menu);
        dialog.findViewById(R.id.floatingActionMenuClose).performClick();
        // A simulated second lets the close finish before isShowing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aboutScreenListsSisterAppsAndChecksForUpdates() throws Exception {
        LocalServer server = LocalServer.start(new File("src/test/resources/server"));
        try {
            Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            assertEquals("Version: v.9.4", ((TextView) about.findViewById(R.id.version)).getText().toString());
            ListView list = about.findViewById(R.id.listView);
            assertEquals(5, list.getAdapter().getCount());
            for (int i = 0; i < 5; i++) {
                // Passes the same value as position and id with no view; each of the five rows
                // must open a store page.
                list.performItemClick(null, i, i);
                assertTrue(chosen(about).getDataString().startsWith("https://play.google.com/store/apps/details?id="));
            }
            about.findViewById(R.id.otherApps).performClick();
            assertTrue(chosen(about).getDataString().startsWith("market://search?q="));

            // The check answers later, so the test polls with waitFor instead of reading the
            // dialog at once.
            about.findViewById(R.id.checkForUpdate).performClick();
            BlessingAndUpdateTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("Update Check!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void backShowsExitDialogWhoseExitFinishesTheApp() {
        Activity menu = AppStart.launch();
        menu.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No idle is needed here: the exit button's click finishes the menu before performClick
        // returns.
        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());
    }

    /**
     * Builds a push as the messaging service receives it, with the title and body under the
     * gcm.notification keys and notification_type only when given. The service starts
     * NotificationService, which is then run on the intent it was handed. Returns the notification
     * it posted under id 999.
     */
    private static Notification push(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.notification.title", "Om Shanti");
        bundle.putString("gcm.notification.body", "Today's murli is here");
        if (type != null)
            bundle.putString("notification_type", type);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(NotificationService.class, started).create().handleIntent();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(999);
    }

    @Test
    public void pushShowsNotificationThatOpensSplashOrDailyMurli() {
        // Without a type, the notification opens the splash; DAILY_MURLI makes it open the daily
        // murli menu instead.
        Notification plain = push(null);
        assertEquals("Om Shanti", shadowOf(plain).getContentTitle().toString());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());

        Notification daily = push("DAILY_MURLI");
        assertEquals(DailyAndOldMurliMenuActivity.class.getName(),
                shadowOf(daily.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushOfAnotherTypeOpenedFromTheTrayGoesOnToTheMainMenu() {
        // These are the extras a push opened from the tray hands the launcher; a type with no
        // screen of its own still ends on the main menu.
        Bundle push = new Bundle();
        push.putString("notification_type", "NEW_SONGS");
        assertTrue(AppStart.launch(push) instanceof MainMenuActivity);
    }
}
