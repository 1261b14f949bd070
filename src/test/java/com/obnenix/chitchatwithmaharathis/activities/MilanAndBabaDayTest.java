/*
 * Exercises the Baba Milan dates screen and the Baba Day list against a LocalServer serving
 * src/test/resources/server, reusing offline, waitFor and waitForStart from AvyaktMurliTest. The
 * Milan tests wait for the list to fill, then expand and collapse cards or check the offline
 * dialog. The Baba Day test walks from app launch through the menus and reads list rows. It taps
 * one row to download its PDF and open the viewer, then taps a row the server lacks to reach the
 * error dialog.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static com.obnenix.chitchatwithmaharathis.activities.AvyaktMurliTest.offline;
import static com.obnenix.chitchatwithmaharathis.activities.AvyaktMurliTest.waitFor;
import static com.obnenix.chitchatwithmaharathis.activities.AvyaktMurliTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.model.MurliLanguage;
import localserver.LocalServer;
import enums.Downloader;

/** Baba Milan dates and Baba Day (18th January). */
@RunWith(RobolectricTestRunner.class)
public class MilanAndBabaDayTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS);
        // With activity checking on, starting an activity not declared in the manifest throws, so
        // a missing manifest entry fails the test.
        shadowOf(app).checkActivities(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // start runs before every test with the same directory; the class teardown calls it once
        // more and stops the server it returns.
        LocalServer.start(new File("src/test/resources/server"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalServer.start(new File("src/test/resources/server")).stop();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void milanDatesShowAsExpandableCardsUnderTheirSeason() throws Exception {
        BabaMilanDatesActivity milan = Robolectric.buildActivity(BabaMilanDatesActivity.class).setup().get();
        ListView list = milan.findViewById(R.id.lvMilanDates);
        // The dates are not there when setup returns, so the test polls until the adapter reports
        // both entries.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Baba Milan Dates 2024 - 25", milan.getSupportActionBar().getTitle());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1) 18 Oct 2024", text(first, R.id.milanDate));
        // A card starts collapsed, with no other-zone date and its extra details hidden.
        assertEquals(View.GONE, first.findViewById(R.id.otherZoneDate).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.layoutMore).getVisibility());
        // Each click on the card view toggles the details: the first click shows the arrival date,
        // and the second hides it again.
        first.findViewById(R.id.cv).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.layoutMore).getVisibility());
        assertEquals("17 Oct 2024", text(first, R.id.arrivalDate));
        first.findViewById(R.id.cv).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.layoutMore).getVisibility());

        View second = list.getAdapter().getView(1, null, list);
        // The second entry carries other-zone data, so its heading shows and the zone field reads
        // Nepal.
        assertEquals(View.VISIBLE, second.findViewById(R.id.otherZoneHeading).getVisibility());
        assertEquals("Nepal", text(second, R.id.otherZoneDate));
    }

    @Test
    public void milanDatesOfflineShowDialogWhoseOkCloses() {
        // offline marks the network unavailable before the screen is built, so the screen opens a
        // dialog instead of loading.
        offline(app);
        BabaMilanDatesActivity milan = Robolectric.buildActivity(BabaMilanDatesActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network Unavailable!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK handler's work run before checking that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(milan.isFinishing());
    }

    @Test
    public void babaDayListsFromTableDownloadsOnTapAndOpensThePdf() throws Exception {
        // Each AppStart.tap clicks a button on the given activity and yields the activity it
        // starts, going from app launch to the English section to the Baba Day menu.
        Activity menu = AppStart.tap(AppStart.tap(AppStart.launch(), R.id.btnEnglishSection), R.id.btnbaba_day_eng);
        assertTrue(menu instanceof BabaDay18thJanMenuActivity);
        menu.findViewById(R.id.btnEnglish).performClick();
        Intent english = shadowOf(menu).getNextStartedActivity();
        BabaDay18thJanListActivity englishList = Robolectric.buildActivity(BabaDay18thJanListActivity.class, english).setup().get();
        // The banner is asked for with the screen's own AdView, so no error is shown.
        assertFalse(ShadowToast.showedToast("Something went wrong. Please send an email to the developer from main menu solve the issue."));
        assertEquals(app.getString(R.string.jan_18th_baba_day_english), englishList.getSupportActionBar().getTitle());
        ListView englishItems = englishList.findViewById(R.id.listView);
        assertEquals(2, englishItems.getAdapter().getCount());
        assertEquals("18th January 1969 - Avyakt Murli", text(englishItems.getAdapter().getView(0, null, englishItems), R.id.txtViewItem));

        menu.findViewById(R.id.btnHindi).performClick();
        Intent hindi = shadowOf(menu).getNextStartedActivity();
        // The Hindi button passes its content type under the baba_day_content extra, and the list
        // built from that intent shows the Hindi items.
        assertEquals(Downloader.CONTENT_TYPE_HINDI, hindi.getSerializableExtra("baba_day_content"));
        BabaDay18thJanListActivity list = Robolectric.buildActivity(BabaDay18thJanListActivity.class, hindi).setup().get();
        ListView items = list.findViewById(R.id.listView);
        assertEquals(2, items.getAdapter().getCount());
        View row = items.getAdapter().getView(0, null, items);
        assertEquals("1) ", text(row, R.id.txtSNo));
        assertEquals("18 जनवरी 1969 - अव्यक्त मुरली", text(row, R.id.txtViewItem));
        assertEquals("Tap to Download", text(row, R.id.txtDownloadStatus));
        // An item whose PDF is not on the device shows a red Tap to Download status.
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.txtDownloadStatus)).getCurrentTextColor());

        items.performItemClick(row, 0, 0);
        // Tapping an undownloaded row shows a progress dialog while the file is fetched from the
        // local server.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // waitForStart waits for the list to start the viewer once the download completes.
        Intent viewer = waitForStart(list);
        assertEquals(MuraliDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(MurliLanguage.HINDI_MURLI, viewer.getSerializableExtra("murli_type"));
        // The first Hindi row's file lands under 18_Jan/hindi/pdf as 1.pdf.
        assertTrue(viewer.getStringExtra("pdf_murli_file_path").endsWith("/18_Jan/hindi/pdf/1.pdf"));
        MuraliDisplayActivity display = Robolectric.buildActivity(MuraliDisplayActivity.class, viewer).setup().get();
        assertEquals(app.getString(R.string.hindi_murli_actionbar_title), display.getSupportActionBar().getTitle());

        // A row view built after the download reports the file as downloaded.
        View downloaded = items.getAdapter().getView(0, null, items);
        assertEquals(app.getString(R.string.avyakt_downloaded), text(downloaded, R.id.txtDownloadStatus));
        // The second item has no file on the server.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        // Polls until the progress dialog is replaced by the error dialog from the failed fetch.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Unable to connect to the Server. Please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
