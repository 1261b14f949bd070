/*
 * Drives the Hindi section: the menu's buttons, the slogan cards with their background change and
 * their text and image sharing, the slogan pager, and the ten-step cards with their details.
 * Screens are either reached through AppStart taps from the launcher or built directly with start,
 * which runs setup and then the main looper so lists are laid out before their cards are read.
 * Shares are checked through the intent wrapped in the chooser. The image share's permission
 * request is answered by hand through the activity's shadow.
 */
package com.obnenix.chitchatwithmaharathis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.activities.BabaDay18thJanMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.HindiSectionMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.HindiSloganDisplayActivity;
import com.obnenix.chitchatwithmaharathis.activities.HindiSlogansListActivity;
import com.obnenix.chitchatwithmaharathis.activities.hindi.BabaTenStepsActivity;
import com.obnenix.chitchatwithmaharathis.activities.hindi.BabaTenStepsDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.database.HindiSloganDao;
import models.HindiSlogan;

@RunWith(RobolectricTestRunner.class)
public class HindiSectionTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The share goes through a chooser; this returns the intent wrapped in it and fails if the
     * next started activity is not a chooser.
     */
    private static Intent shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Describes a card's background as its colour int plus whether a colour filter is set. For
     * example, an opaque white background without a filter gives "-1 plain". A background that is
     * not a ColorDrawable throws ClassCastException.
     */
    private static String look(android.view.View card) {
        Drawable background = card.getBackground();
        return ((ColorDrawable) background).getColor() + (background.getColorFilter() == null ? " plain" : " tinted");
    }

    private static RecyclerView.ViewHolder card(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Returns null for a position that is not laid out; the tests read only positions 0 and 1,
        // which are on screen after start's idle.
        return list.findViewHolderForAdapterPosition(position);
    }

    @Before
    public void clearFileProviderCache() throws Exception {
        FileProviderCache.clear();
    }

    @Test
    public void menuOpensSlogansTenStepsAndBabaDayAfterTheInterstitial() {
        // Tapping on the launched main menu opens the Hindi menu; each later tap clicks on that
        // same menu and returns the screen it starts.
        Activity menu = AppStart.tap(AppStart.launch(), R.id.btnHindiSection);
        assertTrue(menu instanceof HindiSectionMenuActivity);
        assertTrue(AppStart.tap(menu, R.id.btnSlogans) instanceof HindiSlogansListActivity);
        assertTrue(AppStart.tap(menu, R.id.btnbrahma_baba_ke_das_kadam) instanceof BabaTenStepsActivity);
        assertTrue(AppStart.tap(menu, R.id.btnbaba_day_hindi) instanceof BabaDay18thJanMenuActivity);
        // The short-classes button has no section.
        menu.findViewById(R.id.btnShortClasses).performClick();
        // tap drained the menu's started activities, so null here means this click started
        // nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void sloganCardsShowTheTableChangeBackgroundAndShare() {
        HindiSlogansListActivity activity = start(HindiSlogansListActivity.class, null);
        ArrayList<HindiSlogan> slogans = new HindiSloganDao(activity).getHindiSlogans(activity);
        // The table holds twelve slogans, and the card at position 1 must show the same text as
        // row 1.
        assertEquals(12, slogans.size());
        RecyclerView.ViewHolder holder = card(activity, R.id.listHindiSlogans, 1);
        TextView text = holder.itemView.findViewById(R.id.tvHindisolgans);
        assertEquals(slogans.get(1).text, text.getText().toString());

        // Row 1 starts on a plain colour, untinted; a tap gives it another background.
        String before = look(holder.itemView);
        assertTrue(before.endsWith("plain"));
        holder.itemView.performClick();
        assertNotEquals(before, look(holder.itemView));

        holder.itemView.findViewById(R.id.ll_quote_share_text).performClick();
        Intent text1 = shared(activity);
        assertEquals("text/plain", text1.getType());
        // The shared text begins with the slogan in double quotes followed by a line break.
        assertTrue(text1.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"" + slogans.get(1).text + "\"\n"));

        holder.itemView.findViewById(R.id.ll_quote_share_img).performClick();
        // The image button first asks for storage permission; Robolectric records that request as
        // an activity started for result, and its intent lists the permissions asked for.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every permission reads as
        // granted.
        int[] granted = new int[asked.length];
        // Grants are set in the shadow application as well as in the result handed back, so a
        // later permission check agrees with the result callback.
        shadowOf(activity.getApplication()).grantPermissions(asked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        idle();
        Intent image = shared(activity);
        assertEquals("image/jpeg", image.getType());
        // The stream URI names the shared image file.
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("BK_Best_friend.jpg"));
    }

    @Test
    public void deniedStoragePermissionSharesNoImage() {
        HindiSlogansListActivity activity = start(HindiSlogansListActivity.class, null);
        card(activity, R.id.listHindiSlogans, 0).itemView.findViewById(R.id.ll_quote_share_img).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[asked.length];
        // Filled with PERMISSION_DENIED because the array's default of 0 would read as granted.
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Clears the queue, so a null below proves nothing was started after the denial.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        idle();
        assertEquals("Need file storage permission to share.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tapOnASloganOpensItsDisplayThatPagesTheSlogans() {
        Activity list = AppStart.tap(AppStart.tap(AppStart.launch(), R.id.btnHindiSection), R.id.btnSlogans);
        ArrayList<HindiSlogan> slogans = new HindiSloganDao(app()).getHindiSlogans(app());
        // Cleared before the tap, so the first FirebaseAnalytics log entry is the one the tap
        // writes.
        ShadowLog.clear();
        HindiSloganDisplayActivity activity = (HindiSloganDisplayActivity) AppStart.tap(list,
                card(list, R.id.listHindiSlogans, 1).itemView.findViewById(R.id.tvHindisolgans));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("ACTION_MADHUBHAN_SOLGAN_DETAILS"));
        ViewPager pager = activity.findViewById(R.id.pagerHindiSlogan);
        assertEquals(12, pager.getAdapter().getCount());
        // The pager opens at the tapped position, 1, and pages through all twelve slogans.
        assertEquals(1, pager.getCurrentItem());
        TextView shown = null;
        // The pager keeps neighbouring pages as children too, so the page showing slogan 1 is
        // found by its text, not by child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = pager.getChildAt(i).findViewById(R.id.txtHindiSlogan);
            if (t.getText().toString().equals(slogans.get(1).text))
                shown = t;
        }
        assertEquals(40f, shown.getTextSize(), 0.1f);
        ((android.view.View) shown.getParent()).findViewById(R.id.shareSlogan).performClick();
        Intent text = shared(activity);
        // The pager's share sends the bare slogan text, unlike the quoted text of the list card.
        assertEquals(slogans.get(1).text, text.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Hindi Slogans..", text.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void tenStepsCardsAndATapOnAStepOpensItsDetails() {
        Activity activity = AppStart.tap(AppStart.tap(AppStart.launch(), R.id.btnHindiSection), R.id.btnbrahma_baba_ke_das_kadam);
        RecyclerView list = activity.findViewById(R.id.listBabaTenSteps);
        assertEquals(10, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = card(activity, R.id.listBabaTenSteps, 0);
        // Position 0's title reads "कदम 1", and its text is entry 0 of baba_10_steps_array.
        assertEquals("कदम 1", ((TextView) holder.itemView.findViewById(R.id.tvBabaTenStepsTitle)).getText().toString());
        String[] steps = activity.getResources().getStringArray(R.array.baba_10_steps_array);
        assertEquals(steps[0], ((TextView) holder.itemView.findViewById(R.id.tvBabaTenSteps)).getText().toString());
        holder.itemView.findViewById(R.id.ll_quote_share_text).performClick();
        assertTrue(shared(activity).getStringExtra(Intent.EXTRA_TEXT).startsWith("\"" + steps[0] + "\"\n"));

        // Tapping the step text, not the share row, opens the details screen for that step.
        Activity details = AppStart.tap(activity, holder.itemView.findViewById(R.id.tvBabaTenSteps));
        assertTrue(details instanceof BabaTenStepsDetailsActivity);
        ListView rows = details.findViewById(R.id.listViewDetails);
        // Details hold one row: its title is the step text and its body is entry 0 of
        // baba_10_steps_detail_array.
        assertEquals(1, rows.getChildCount());
        assertEquals(steps[0], ((TextView) rows.getChildAt(0).findViewById(R.id.txtTile)).getText().toString());
        assertEquals(details.getResources().getStringArray(R.array.baba_10_steps_detail_array)[0],
                ((TextView) rows.getChildAt(0).findViewById(R.id.txtViewItem)).getText().toString());
    }

    /**
     * The application context, used for the DAO where no activity is to hand.
     */
    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
