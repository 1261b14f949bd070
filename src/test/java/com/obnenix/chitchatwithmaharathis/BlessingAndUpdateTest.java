/*
 * Checks the main menu's daily blessing and the start-up update check against files that
 * LocalServer serves from a temporary folder made for each test. Each test writes the bodies it
 * needs with serve and starts the app with AppStart.launch. Where the result arrives later, it
 * polls with waitFor until the screen or the latest dialog shows it.
 */
package com.obnenix.chitchatwithmaharathis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class BlessingAndUpdateTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Null until serve runs; a test that stops the server itself sets it back to null so
     * stopServer skips it.
     */
    private LocalServer server;

    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /** Serves each path with the body that follows it. */
    private void serve(String... pathsAndBodies) throws IOException {
        // Arguments come in pairs, a path and then its body, each path relative to the temporary
        // folder.
        for (int i = 0; i < pathsAndBodies.length; i += 2) {
            File file = new File(data.getRoot(), pathsAndBodies[i]);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndBodies[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // One server covers the whole folder and the field holds just one, so each test calls
        // serve once.
        server = LocalServer.start(data.getRoot());
    }

    /**
     * Polls against a real ten-second deadline, advancing the main looper by 50 ms of simulated
     * time between checks. A condition that is already true returns at once, and one still false
     * at the deadline throws AssertionError.
     */
    static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static String blessingText(Activity menu) {
        return ((TextView) menu.findViewById(R.id.todayBlessing)).getText().toString();
    }

    /**
     * Clicks the switch's child at that position and gives the looper a simulated second; the
     * tests use 0 for English and 1 for Hindi.
     */
    private static void toggle(Activity menu, int position) {
        ((ViewGroup) menu.findViewById(R.id.varadhanSwitch)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void blessingShowsInTheToggledLanguageAndIsFetchedOnce() throws IOException {
        // The blessing path ends in today's date as two-digit day, two-digit month and four-digit
        // year joined by underscores.
        String today = "blessings-db.example/murli-urls/" + new SimpleDateFormat("dd_MM_yyyy").format(new Date());
        serve(today + "/varadhan-english-text", "Be an embodiment of peace.",
                today + "/varadhan-hindi-text", "शान्ति स्वरूप भव");
        Activity menu = AppStart.launch();
        waitFor(() -> blessingText(menu).equals("Be an embodiment of peace."));
        toggle(menu, 1);
        waitFor(() -> blessingText(menu).equals("शान्ति स्वरूप भव"));
        // With the server gone, the toggles below can only show texts the app already holds, so
        // both languages still appearing means each was fetched once and kept.
        server.stop();
        server = null;
        toggle(menu, 0);
        assertEquals("Be an embodiment of peace.", blessingText(menu));
        toggle(menu, 1);
        assertEquals("शान्ति स्वरूप भव", blessingText(menu));
    }

    @Test
    public void missingBlessingOrNoNetworkShowsFallback() throws IOException {
        // Only an unrelated file exists, so the blessing request finds nothing.
        serve("blessings-db.example/readme", "no blessing today");
        Activity menu = AppStart.launch();
        waitFor(() -> blessingText(menu).equals("*** OM SHANTI ***"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection. This launch is checked without waitFor, so
        // the fallback must already be set by the time launch returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity offline = AppStart.launch();
        assertEquals("*** OM SHANTI ***", blessingText(offline));
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws IOException {
        // 95 is above the 94 that sameVersionOnServerShowsNothing serves without getting a dialog.
        serve("updates.example/version-check/app_version_check/app-versions-prod.json",
                "{\"com.obnenix.chitchatwithmaharathis\": {\"versionCode\": 95}}");
        AppStart.launch();
        // Another dialog may be the latest one, so the wait checks the title rather than only that
        // some dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && "Update Is Available!".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString()));
    }

    @Test
    public void sameVersionOnServerShowsNothing() throws IOException, InterruptedException {
        serve("updates.example/version-check/app_version_check/app-versions-prod.json",
                "{\"com.obnenix.chitchatwithmaharathis\": {\"versionCode\": 94}}");
        AppStart.launch();
        // A real sleep gives the request to the server time to answer; the idle then runs what it
        // posted to the main thread.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Passes when no dialog was shown or the latest one has no title; any titled dialog fails.
        assertNull(dialog == null ? null : shadowOf(dialog).getTitle());
    }
}
