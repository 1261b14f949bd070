/*
 * Checks the main menu that the launcher reaches after the splash: its views once timed work
 * settles, the screen each button starts, and the notification-permission path that ends on the
 * app's settings page. Every test starts through AppStart.launch, so the menu comes from the real
 * splash hand-off rather than being built directly.
 */
package com.obnenix.chitchatwithmaharathis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.activities.AvyakthMurliYearsMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.BabaMilanDatesActivity;
import com.obnenix.chitchatwithmaharathis.activities.CourseSubMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.DailyAndOldMurliMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.EnglishSectionMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.HindiSectionMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MainMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MurliNoteBookDatesListActivity;
import com.obnenix.chitchatwithmaharathis.activities.MusicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launcherShowsSplashThenMainMenu() {
        Activity menu = AppStart.launch();
        assertTrue(menu instanceof MainMenuActivity);
        // Three more simulated seconds let the menu's timed work finish, after which the Shiva
        // image is visible at 0.8 scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View shiva = menu.findViewById(R.id.imgViewShiva);
        assertEquals(View.VISIBLE, shiva.getVisibility());
        assertEquals(0.8f, shiva.getScaleX(), 0.01f);
        assertNotNull(menu.findViewById(R.id.todayBlessing));
        assertNotNull(menu.findViewById(R.id.varadhanSwitch));
        assertEquals("Music", ((TextView) menu.findViewById(R.id.btnMusic)).getText().toString());
        assertEquals(View.VISIBLE, ((com.obnenix.chitchatwithmaharathis.views.FloatingActionMenu)
                menu.findViewById(R.id.floatingActionMenu)).getMenuButton().getVisibility());
    }

    @Test
    public void eachButtonOpensItsScreen() {
        Activity menu = AppStart.launch();
        // The two arrays pair by index, each button with the screen its click must start, so they
        // must be kept in the same order.
        int[] buttons = {R.id.btnDailyMurli, R.id.btnAvyakthMurli, R.id.btnMilanDates, R.id.btnMurliNoteBook,
                R.id.btnEnglishSection, R.id.btnHindiSection, R.id.btnCourseBooks, R.id.btnMusic};
        Class<?>[] screens = {DailyAndOldMurliMenuActivity.class, AvyakthMurliYearsMenuActivity.class,
                BabaMilanDatesActivity.class, MurliNoteBookDatesListActivity.class, EnglishSectionMenuActivity.class,
                HindiSectionMenuActivity.class, CourseSubMenuActivity.class, MusicActivity.class};
        // Clears what the launch queued, so each getNextStartedActivity below returns the intent
        // of that iteration's click and removes it from the queue before the next one.
        shadowOf(menu).clearNextStartedActivities();
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void deniedNotificationPermissionLeadsToSettings() {
        Activity menu = AppStart.launch();
        // The menu asks for POST_NOTIFICATIONS on start; Robolectric records the request as an
        // activity started for result, which this picks up.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(menu).getNextStartedActivityForResult();
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.POST_NOTIFICATIONS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED});
        // Feeds back a denial for that one permission, as the system does after the user refuses
        // it.
        shadowOf(menu).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Warning", shadowOf(dialog).getTitle().toString());
        // Clears the queue so the next started activity is the one the dialog's positive button
        // opens.
        shadowOf(menu).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(menu).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app, named by a package: URI.
        assertEquals("package:" + menu.getPackageName(), settings.getDataString());
    }
}
