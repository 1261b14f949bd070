/*
 * Drives the Avyakt murli screens under Robolectric against a local file server: the years grid,
 * the dates of one year, the PDF-by-language screen and the PDF/audio menu. Each test builds or
 * reaches a screen, waits for its asynchronous load by polling with waitFor, which keeps the main
 * looper running, and then checks the views or the Intent the screen starts. setUp grants
 * permissions, mounts external storage and starts the server from the test resources folder before
 * each test, and stopServer runs once after the class. The helper murli() builds the model that
 * the format screens read from their Intent.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.models.AvyakthMurliURLs;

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

import java.io.File;
import java.util.function.BooleanSupplier;

import app.model.MurliLanguage;
import localserver.LocalServer;

/** Avyakt murlis: years, dates of a year, PDF by language, and the PDF/audio menu. */
@RunWith(RobolectricTestRunner.class)
public class AvyaktMurliTest {
    /**
     * Hindi PDF URL that murli() puts in the model; the dates test also expects it in the model
     * passed on for the first date.
     */
    static final String PDF = "https://realtime-db.example/avyakt/18-01-1969.pdf";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app).checkActivities(true); // no outside PDF app: the in-app viewer opens
        // Reports external storage as mounted for the screens that save downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Called before every test, while the stopServer hook below runs only once after the whole
        // class.
        LocalServer.start(new File("src/test/resources/server"));
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Calls stop on what start returns for the same folder, once after every test of the class
        // has run.
        LocalServer.start(new File("src/test/resources/server")).stop();
    }

    /**
     * Polls the condition for up to 15 seconds, running queued main-looper work and then sleeping
     * 20 ms between checks, so callbacks posted by background loads get delivered. The result of
     * the last check is kept in met, so a condition that turns true on the final check still
     * passes; otherwise the assertion fails with "timed out".
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", met);
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda store the Intent. getNextStartedActivity takes each
        // Intent off Robolectric's queue, so the returned Intent is the first one started and a
        // later call will not see it again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static View row(RecyclerView list, int position) {
        // Measures and lays the list out as a 1080 by 1920 screen so the RecyclerView binds view
        // holders; a position not laid out in that area has no holder, and reading its itemView
        // then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void offline(Context context) {
        // A null active network makes the app's connectivity checks see no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static AvyakthMurliURLs murli() {
        // Sets only the date and the Hindi PDF and audio URLs; the Telugu case below relies on no
        // Telugu PDF being available for this model.
        AvyakthMurliURLs murli = new AvyakthMurliURLs();
        murli.murliDate = "18-01-1969";
        murli.hindiURL = PDF;
        murli.hindiMp3URL = "https://realtime-db.example/avyakt/18-01-1969.mp3";
        return murli;
    }

    @Test
    public void yearsFromServerShowInGridAndTapOpensThatYearsDates() throws Exception {
        AvyakthMurliYearsMenuActivity years = Robolectric.buildActivity(AvyakthMurliYearsMenuActivity.class).setup().get();
        RecyclerView grid = years.findViewById(R.id.rvAvyakthMurliYear);
        // The adapter is set only once the years arrive from the server, so its presence marks the
        // end of the load.
        waitFor(() -> grid.getAdapter() != null);
        // Three years are served; position 2 reads 1971 and tapping position 0 passes 1969 on.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, years.findViewById(R.id.txtLoading).getVisibility());
        View third = row(grid, 2);
        assertEquals("1971", ((TextView) third.findViewById(R.id.txtAvyakthMurliYear)).getText().toString());

        row(grid, 0).performClick();
        // The click starts the dates screen synchronously, so the Intent is read at once without
        // waiting.
        Intent next = shadowOf(years).getNextStartedActivity();
        assertEquals(AvyakthMurliMilanDatesMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1969", next.getStringExtra("avyakth_year"));
    }

    @Test
    public void yearsOfflineShowRetryDialogAndCancelCloses() {
        offline(app);
        AvyakthMurliYearsMenuActivity years = Robolectric.buildActivity(AvyakthMurliYearsMenuActivity.class).setup().get();
        // The dialog is already showing when setup returns, so no waiting is needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Connection!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work posted by the negative button, after which the years screen is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(years.isFinishing());
    }

    @Test
    public void datesOfYearShowAndTapOpensLanguageScreenForThatMurli() throws Exception {
        // The year's record holds a key that the model does not declare.
        Activity years = AppStart.tap(AppStart.launch(), R.id.btnAvyakthMurli);
        RecyclerView grid = years.findViewById(R.id.rvAvyakthMurliYear);
        waitFor(() -> grid.getAdapter() != null);
        // Tapping the first year's row yields the dates screen, whose header names 1969.
        Activity dates = AppStart.tap(years, row(grid, 0));
        assertEquals("Avyakth Year : 1969", ((TextView) dates.findViewById(R.id.txtDate)).getText().toString());
        RecyclerView list = dates.findViewById(R.id.rvAvyakthMurliMilanDates);
        waitFor(() -> list.getAdapter() != null);
        // The server holds two dates for 1969; the second row reads 21-01-1969.
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("21-01-1969", ((TextView) second.findViewById(R.id.txtAvyakthMurliMilanDates)).getText().toString());

        row(list, 0).performClick();
        Intent next = shadowOf(dates).getNextStartedActivity();
        assertEquals(AvyaktMurliFormatTypeActivity.class.getName(), next.getComponent().getClassName());
        // The whole model travels as a Serializable extra, so the language screen gets the date
        // and Hindi PDF URL of the tapped first date.
        AvyakthMurliURLs murli = (AvyakthMurliURLs) next.getSerializableExtra("avyakth_murli_model");
        assertEquals("18-01-1969", murli.murliDate);
        assertEquals(PDF, murli.hindiURL);
    }

    @Test
    public void datesOfYearWithNothingOnServerCloseTheScreen() throws Exception {
        // 1900 has no dates on the server; the screen finishes itself, so waitFor just polls
        // isFinishing.
        Intent intent = new Intent(app, AvyakthMurliMilanDatesMenuActivity.class).putExtra("avyakth_year", "1900");
        AvyakthMurliMilanDatesMenuActivity dates = Robolectric.buildActivity(AvyakthMurliMilanDatesMenuActivity.class, intent).setup().get();
        waitFor(dates::isFinishing);
    }

    @Test
    public void pdfByLanguageDownloadsWithProgressOpensThenOpensSavedFileAndMissingPdfShowsMessage() throws Exception {
        Intent intent = new Intent(app, AvyaktMurliFormatTypeActivity.class).putExtra("avyakth_murli_model", murli());
        AvyaktMurliFormatTypeActivity screen = Robolectric.buildActivity(AvyaktMurliFormatTypeActivity.class, intent).setup().get();
        // The murli date from the Intent's model becomes the action bar subtitle.
        assertEquals("18-01-1969", screen.getSupportActionBar().getSubtitle());

        screen.findViewById(R.id.rlHindiPdfContainer).performClick();
        // The tap shows a ProgressDialog at once, before the download completes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertTrue(progress.isShowing());
        // The viewer starts only after the download ends, and by then the progress dialog is
        // dismissed.
        Intent viewer = waitForStart(screen);
        assertFalse(progress.isShowing());
        assertEquals(MuraliDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(MurliLanguage.HINDI_MURLI, viewer.getSerializableExtra("murli_type"));
        File pdf = new File(viewer.getStringExtra("pdf_murli_file_path"));
        // The PDF is saved under a folder per language and format, named by the murli date.
        assertTrue(pdf.getPath().endsWith("/avyakthMurli/hindi/pdf/18-01-1969.pdf"));
        assertTrue(pdf.length() > 0);

        // The saved file opens at once, with no new download.
        screen.findViewById(R.id.rlHindiPdfContainer).performClick();
        // Read without waiting: with the file already saved, the tap starts the viewer
        // synchronously with the same path.
        assertEquals(pdf.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("pdf_murli_file_path"));
        // The latest dialog is still the first progress dialog, so no new one was shown.
        assertSame(progress, ShadowDialog.getLatestDialog());

        // No Telugu PDF for this murli.
        screen.findViewById(R.id.rlTeluguPdfContainer).performClick();
        // ProgressDialog is a kind of AlertDialog, so the wait goes on until an alert other than a
        // progress dialog is the latest one.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Murli is un available in server", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // When the PDF is unavailable, no activity is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void menuOpensPdfThroughItsLoaderAndFullAudioOnce() throws Exception {
        Intent intent = new Intent(app, AvyakthMurliFormatTypeMenuActivity.class)
                .putExtra("murli_type", MurliLanguage.ENGLISH_MURLI).putExtra("avyakth_murli_model", murli());
        AvyakthMurliFormatTypeMenuActivity menu = Robolectric.buildActivity(AvyakthMurliFormatTypeMenuActivity.class, intent).setup().get();
        // The murli_type extra picks the action bar title; for English the Madhuban audio option
        // stays hidden.
        assertEquals(app.getString(R.string.eng_murli_actionbar_title), menu.getSupportActionBar().getTitle());
        assertEquals(View.GONE, menu.findViewById(R.id.btnMadhubanAudioContainer).getVisibility());

        // The download reports progress to this screen, then the viewer opens once.
        menu.findViewById(R.id.btnPdfContainer).performClick();
        // Waits out the PDF download; the saved path uses the english folder taken from
        // murli_type.
        Intent viewer = waitForStart(menu);
        assertEquals(MuraliDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("pdf_murli_file_path").endsWith("/avyakthMurli/english/pdf/18-01-1969.pdf"));
        // Gives late progress callbacks 300 ms and a looper run; the empty queue afterwards shows
        // the viewer was started just once.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.findViewById(R.id.btnAudioContainer).performClick();
        // The audio tap starts the player synchronously, with no download first.
        Intent player = shadowOf(menu).getNextStartedActivity();
        assertEquals(MurliAudioPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("murli_file_path").endsWith("/avyakthMurli/english/audio/18-01-1969.mp3"));
        // The stream URL expected is the model's hindiMp3URL, the only audio URL murli() sets,
        // while the local path uses the english audio folder.
        assertEquals(murli().hindiMp3URL, player.getStringExtra("audio_murli_url"));
        // Only one player start is queued.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertNotNull(player.getStringExtra("action_bar_title"));
    }
}
