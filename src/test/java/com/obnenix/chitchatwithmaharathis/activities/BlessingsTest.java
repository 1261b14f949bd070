/*
 * Checks the daily blessing screen reached from the main menu: a pick from the blessings array is
 * stored with today's date in BlessingPrefs and shown again on every later open that day, while a
 * stale or incomplete saved record leads to a new pick. The share action sends a JPEG of the
 * screen through the FileProvider, and the list button opens a three-D list of every blessing in
 * array order. Each test starts from a freshly launched main menu.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.FileProviderCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.ListViewThreeD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.helper.BlessingPrefs;

@RunWith(RobolectricTestRunner.class)
public class BlessingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every blessing the screen may show; picks are checked for membership in this list, not for a
     * given text.
     */
    private final List<String> all = Arrays.asList(context.getResources().getStringArray(R.array.blessings_array));

    private Activity menu;

    @Before
    public void startTheApp() throws Exception {
        FileProviderCache.clear();
        menu = AppStart.launch();
    }

    /** The main menu's English section, then its Blessings button. */
    private BlessingsMainActivity open() {
        return (BlessingsMainActivity) AppStart.tap(AppStart.tap(menu, R.id.btnEnglishSection), R.id.btnBlessings);
    }

    private String shown(BlessingsMainActivity activity) {
        // Text of the blessing the screen shows.
        return ((TextView) activity.findViewById(R.id.todayBlessing)).getText().toString();
    }

    @Test
    public void todaysBlessingIsKeptAllDay() {
        String first = shown(open());
        assertTrue(all.contains(first));
        // The shown text is also what BlessingPrefs stores, with a timestamp from today.
        assertEquals(first, BlessingPrefs.getTodayBlessing(context));
        assertTrue(DateUtils.isToday(BlessingPrefs.getLastBlessingDate(context)));
        // Five reopenings the same day all show the first pick.
        for (int i = 0; i < 5; i++) {
            assertEquals(first, shown(open()));
        }
    }

    @Test
    public void aNewDayBringsANewPick() {
        // A record dated one day back counts as stale, so opening picks again from the array and
        // stores the pick with today's date.
        BlessingPrefs.saveBlessing(context, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, "yesterday's");
        String shown = shown(open());
        assertTrue(all.contains(shown));
        assertEquals(shown, BlessingPrefs.getTodayBlessing(context));
        assertTrue(DateUtils.isToday(BlessingPrefs.getLastBlessingDate(context)));
    }

    @Test
    public void aSavedDateWithoutTextPicksAgain() {
        // Written straight to the preferences file so that today's date exists with no blessing
        // text; commit writes it synchronously, so open() sees it.
        context.getSharedPreferences("blessingPrefKey", Context.MODE_PRIVATE).edit()
                .putLong("lastBlessingDate", System.currentTimeMillis()).commit();
        String shown = shown(open());
        assertTrue(all.contains(shown));
        assertEquals(shown, BlessingPrefs.getTodayBlessing(context));
    }

    @Test
    public void shareSendsAPictureOfTheScreen() {
        BlessingsMainActivity activity = open();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        // The share menu item starts a chooser around a JPEG send.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obnenix.chitchatwithmaharathis.provider", picture.getAuthority());
        assertTrue(picture.getPath().endsWith("/blessings/blessings.jpg"));
        // The picture is written to blessings/blessings.jpg in the cache folder before it is
        // shared.
        assertTrue(new File(new File(context.getCacheDir(), "blessings"), "blessings.jpg").length() > 0);
        // The list button, left out of the picture, is back on the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.blessingList).getVisibility());
    }

    @Test
    public void theListButtonOpensTheThreeDListOfAllBlessings() {
        BlessingsMainActivity activity = open();
        activity.findViewById(R.id.blessingList).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlessingListActivity.class.getName(), next.getComponent().getClassName());
        BlessingListActivity list = Robolectric.buildActivity(BlessingListActivity.class, next).setup().get();
        ListViewThreeD threeD = list.findViewById(R.id.blessingList);
        // Drawing once onto a bitmap of the list's size runs the three-D list's drawing path
        // before its rows are checked.
        threeD.draw(new Canvas(Bitmap.createBitmap(threeD.getWidth(), threeD.getHeight(), Bitmap.Config.ARGB_8888)));
        ListAdapter adapter = threeD.getAdapter();
        assertEquals(all.size(), adapter.getCount());
        // getView with no recycled view builds each row, and the texts must follow the array
        // order.
        for (int i = 0; i < all.size(); i++) {
            TextView row = adapter.getView(i, null, threeD).findViewById(R.id.blessingTxt);
            assertEquals(all.get(i), row.getText().toString());
        }
    }
}
