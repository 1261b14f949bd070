/*
 * Runs the murli screens against a local file server under Robolectric. setUp writes per-date JSON
 * records, and the PDF and MP3 files they point at, into a fresh temporary folder and starts a
 * LocalServer on it. Each test then clicks a menu button and checks the started intent, dialog,
 * toast or file. Downloads finish off the test thread, so waitFor and waitForStart poll while
 * idling the main looper. started() consumes each started intent, so a later read sees the next
 * one or null. Date strings from DateFormatter name both the records and the saved files.
 */
package com.obnenix.chitchatwithmaharathis.murli;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.FileProviderCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.DailyAndOldMurliMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.InternationalMurlisMenuActivity;
import com.obnenix.chitchatwithmaharathis.activities.MuraliDisplayActivity;
import com.obnenix.chitchatwithmaharathis.activities.MurliAudioPlayerActivity;
import com.obnenix.chitchatwithmaharathis.activities.MurliFormatTypeMenuActivity;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.helper.DateFormatter;
import app.model.MurliLanguage;
import enums.MurliDate;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class DailyMurliTest {
    /**
     * setUp stores each date's record at DB + date + ".json" inside the server folder. This
     * host-first layout is also used for the media files stored below.
     */
    private static final String DB = "your-project-id-default-rtdb.firebaseio.com/murli-urls/";
    /**
     * Base URL written into the records. Only h.pdf, s.pdf and full.mp3 are stored under it, so
     * madhuban.mp3 and essence.mp3 exist only as URLs.
     */
    private static final String FILES = "https://www.audio-library.example/murli/";

    private static LocalServer running;
    private Application app;
    private File server;
    private String today, yesterday;

    @Before
    public void setUp() throws Exception {
        FileProviderCache.clear();
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the app's permission checks pass. ACCESS_NETWORK_STATE covers the
        // connectivity lookup that pdfMurliWithoutNetworkSaysNoConnection later empties.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.POST_NOTIFICATIONS);
        // The app's save paths are built under getExternalFilesDir, and storage is set to mounted
        // so it counts as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // These strings name both the JSON records and the saved files; for example,
        // audioFile("FullMurli", today) ends in Hindi_<today>.mp3.
        today = DateFormatter.formatToday(app);
        yesterday = DateFormatter.formatYesterday(app);
        // A new folder per test, so records and files put by one test are not served in the next.
        server = Files.createTempDirectory("murli-server").toFile();
        // Today's record, with an extra key the model does not declare; yesterday has none; the
        // day before is broken.
        put(DB + today + ".json", ("{\"hindiMurli\":\"" + FILES + "h.pdf\",\"spanishMurli\":\"" + FILES + "s.pdf\","
                + "\"hindiFullMp3\":\"" + FILES + "full.mp3\",\"madhubanMp3\":\"" + FILES + "madhuban.mp3\","
                + "\"hindiEssenceMp3\":\"" + FILES + "essence.mp3\",\"englishFullMp3\":\"\",\"notes\":\"x\"}").getBytes());
        // Invalid JSON for the day before yesterday. audioReadErrorTakesTheProgressDialogDown
        // relies on this record failing to parse.
        put(DB + DateFormatter.formatDayBeforeYesterday(app) + ".json", "{broken".getBytes());
        // A three-page PDF, as the viewer title " 1 / 3" checks. It is served as both the Hindi
        // and the Spanish file.
        byte[] pdf = Files.readAllBytes(Paths.get("src/test/resources/murli/murli3.pdf"));
        put("www.audio-library.example/murli/h.pdf", pdf);
        put("www.audio-library.example/murli/s.pdf", pdf);
        // Short content that the full-audio test reads back from the saved file to prove the
        // download copied these bytes.
        put("www.audio-library.example/murli/full.mp3", "ID3 full murli".getBytes());
        running = LocalServer.start(server);
        LocalServer.start(server);
    }

    @AfterClass
    public static void stopServer() {
        if (running != null) running.stop();
    }

    /**
     * Writes data at path inside the current server folder, making parent folders first and
     * replacing any file already there.
     */
    private void put(String path, byte[] data) throws Exception {
        File file = new File(server, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls condition for up to 15 seconds, idling the main looper every 20 ms so results the app
     * posts from background work get handled. The final assert evaluates condition once more, so
     * the wait still passes if the condition became true right at the deadline.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Builds the format menu straight from its two extras, skipping the menus before it. Tests
     * that need the extras the real screens send use formatMenuFromStart instead.
     */
    private MurliFormatTypeMenuActivity formatMenu(MurliLanguage language, MurliDate date) {
        Intent intent = new Intent(app, MurliFormatTypeMenuActivity.class)
                .putExtra("murli_type", language).putExtra("murli_date", date);
        return Robolectric.buildActivity(MurliFormatTypeMenuActivity.class, intent).setup().get();
    }

    /** The main menu's Daily Murli, the tab of that day, then its first language, Hindi. */
    private MurliFormatTypeMenuActivity formatMenuFromStart(int tab) {
        Activity daily = AppStart.tap(AppStart.launch(), R.id.btnDailyMurli);
        ((TabLayout) daily.findViewById(R.id.dailyAndOldMuralisTabLayout)).getTabAt(tab).select();
        idle();
        ViewPager pager = daily.findViewById(R.id.dailyAndOldMuralisViewPager);
        // Asks the pager's adapter for the fragment at that tab. Clicking its first row picks
        // Hindi, so the returned menu is for Hindi and the chosen day.
        ListView list = ((Fragment) pager.getAdapter().instantiateItem(pager, tab)).getView().findViewById(R.id.listviewDailyMurliLangType);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return (MurliFormatTypeMenuActivity) AppStart.open(started(daily));
    }

    private static Uri sharedFile(Activity activity) {
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, and the file to share
        // is that inner intent's EXTRA_STREAM.
        Intent send = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "ID3".getBytes());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next started
     * activity, or null when none is left. assertNull(started(menu)) therefore means nothing
     * further was started.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent waitForStart(Activity activity) throws InterruptedException {
        // A one-slot array caches the first intent seen. started() consumes the intent, and
        // waitFor evaluates the condition again after its loop, where a fresh call would return
        // null and fail the wait.
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = started(activity)) != null);
        return next[0];
    }

    private static String latestAlertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null until an alert has been shown, which keeps waitFor polling instead of throwing.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private String audioFile(String folder, String date) {
        // Must equal the app's audio path. For folder FullMurli and today it gives <external files
        // dir>/Android/data/<package>/murli/hindi/audio/FullMurli/Hindi_<today>.mp3.
        return app.getExternalFilesDir(null).getPath() + "/Android/data/" + app.getPackageName()
                + "/murli/hindi/audio/" + folder + "/Hindi_" + date + ".mp3";
    }

    @Test
    public void dailyMurliScreenShowsThreeDateTabsWithEightLanguagesEach() {
        DailyAndOldMurliMenuActivity activity = Robolectric.buildActivity(DailyAndOldMurliMenuActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.dailyAndOldMuralisTabLayout);
        ViewPager pager = activity.findViewById(R.id.dailyAndOldMuralisViewPager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Today", tabs.getTabAt(0).getText());
        assertEquals(DateFormatter.formatForDateOffset(MurliDate.YDAY_MURLI), tabs.getTabAt(1).getText());
        assertEquals(DateFormatter.formatForDateOffset(MurliDate.DBYDAY_MURLI), tabs.getTabAt(2).getText());
        // Selecting each tab and idling must move the pager to that page, and every page lists the
        // same 8 languages.
        for (int page = 0; page < 3; page++) {
            tabs.getTabAt(page).select();
            idle();
            assertEquals(page, pager.getCurrentItem());
            Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
            ListView list = fragment.getView().findViewById(R.id.listviewDailyMurliLangType);
            assertEquals(8, list.getAdapter().getCount());
        }
        Fragment yesterdayPage = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        ListView list = yesterdayPage.getView().findViewById(R.id.listviewDailyMurliLangType);
        // Row 1 is English. The intent must carry that language and the page's own date,
        // yesterday, not today.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent next = started(activity);
        assertEquals(MurliFormatTypeMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MurliDate.YDAY_MURLI, next.getSerializableExtra("murli_date"));
        assertEquals(MurliLanguage.ENGLISH_MURLI, next.getSerializableExtra("murli_type"));
        // The footer button opens the international menu, carrying the page's date.
        yesterdayPage.getView().findViewById(R.id.btnListFooter).performClick();
        next = started(activity);
        assertEquals(InternationalMurlisMenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MurliDate.YDAY_MURLI, next.getSerializableExtra("murli_date"));
    }

    @Test
    public void pdfMurliDownloadsWithProgressOpensWithPageCountThenOpensSavedFile() throws Exception {
        shadowOf(app).checkActivities(true); // no outside PDF app: the in-app viewer opens
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.TODAY_MURLI);
        menu.findViewById(R.id.btnPdfContainer).performClick();
        // The viewer starts only after the download, so the test waits for it. By then the
        // progress dialog is closed and shows the final percentage.
        Intent viewer = waitForStart(menu);
        assertEquals(MuraliDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        assertEquals("100% of 100%.", shadowOf((ProgressDialog) progress).getMessage().toString());
        String path = viewer.getStringExtra("pdf_murli_file_path");
        assertTrue(path.endsWith("/murli/hindi/pdf/" + today + ".pdf"));
        assertTrue(new File(path).length() > 0);

        MuraliDisplayActivity display = Robolectric.buildActivity(MuraliDisplayActivity.class, viewer).setup().get();
        // murli3.pdf has three pages, so the title shows page 1 of 3.
        assertEquals(" 1 / 3", display.getTitle().toString());

        LocalServer.start(Files.createTempDirectory("empty").toFile()); // nothing to download now
        menu.findViewById(R.id.btnPdfContainer).performClick();
        // The viewer starts at once, with no wait and no new progress dialog, so the file saved by
        // the first click is opened without downloading again.
        assertEquals(MuraliDisplayActivity.class.getName(), started(menu).getComponent().getClassName());
        assertTrue(ShadowDialog.getLatestDialog() == progress);
    }

    @Test
    public void pdfMurliForADayTheServerLacksSaysNotAvailable() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.YDAY_MURLI);
        menu.findViewById(R.id.btnPdfContainer).performClick();
        // setUp stores no record for yesterday, so the lookup finds nothing and the app shows this
        // alert.
        waitFor(() -> "Murli is not available. Please try again later.".equals(latestAlertMessage()));
    }

    @Test
    public void pdfMurliWithoutNetworkSaysNoConnection() {
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A null active network means no connection to the app. The alert appears synchronously,
        // so no waitFor is needed.
        shadowOf(manager).setActiveNetworkInfo(null);
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.TODAY_MURLI);
        menu.findViewById(R.id.btnPdfContainer).performClick();
        assertEquals("No Connection!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void fullAudioMurliDownloadsAndPlaysWithTimeLabelsAndSeekBar() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.TODAY_MURLI);
        menu.findViewById(R.id.btnAudioContainer).performClick();
        Intent intent = waitForStart(menu);
        // The full-audio button takes the hindiFullMp3 URL and saves into the FullMurli folder for
        // today.
        assertEquals(FILES + "full.mp3", intent.getStringExtra("audio_murli_url"));
        String path = intent.getStringExtra("murli_file_path");
        assertEquals(audioFile("FullMurli", today), path);
        // Gives Robolectric's media player a duration of 185000 ms for the saved file's path;
        // without this, the shadow player has no info for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(185000, 0));

        MurliAudioPlayerActivity player = Robolectric.buildActivity(MurliAudioPlayerActivity.class, intent).setup().get();
        TextView status = player.findViewById(R.id.txtPlayerStatus);
        // This status appears once the download is done. The next line then checks that the saved
        // bytes match the served full.mp3.
        waitFor(() -> "Tap on play to start.".equals(status.getText().toString()));
        assertEquals("ID3 full murli", new String(Files.readAllBytes(Paths.get(path))));
        // A click on this layout toggles play and pause. idleFor then advances the looper clock by
        // 61.5 s, so the player's scheduled position updates run.
        player.findViewById(R.id.progressbarLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(61500));
        assertEquals("Playing...", status.getText().toString());
        SeekBar seekBar = player.findViewById(R.id.seekbarAudio);
        // The seekbar's max is the duration in milliseconds. 185000 ms is 3 min 5 s, hence the
        // 3:05 label checked below.
        assertEquals(185000, seekBar.getMax());
        assertEquals(61000, seekBar.getProgress(), 300);
        assertTrue(((TextView) player.findViewById(R.id.txtCurrentPosition)).getText().toString().matches("1:0\\d"));
        assertEquals("3:05", ((TextView) player.findViewById(R.id.txtAudioTotalLength)).getText().toString());
        // The pattern fits the time left, 185 − 61.5 = 123.5 s, which is 2 min 3 sec.
        assertTrue(((TextView) player.findViewById(R.id.txtSeekbarProgress)).getText().toString().matches("2 min, \\d sec"));

        // Paused, the bar dragged to two minutes: play goes on from there.
        player.findViewById(R.id.progressbarLayout).performClick();
        assertEquals("Paused.", status.getText().toString());
        // Calls the listener as a user drag (fromUser true) to 120000 ms while paused. After play
        // and one second, the bar must read between 120000 and 121000, so play went on from the
        // dragged point.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 120000, true);
        player.findViewById(R.id.progressbarLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(120500, seekBar.getProgress(), 500);
    }

    @Test
    public void madhubanAndEssenceButtonsTakeTheirOwnUrlAndFolder() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.TODAY_MURLI);
        // Only the URL and target path in the started intent are checked, and each button must use
        // its own folder name.
        menu.findViewById(R.id.btnMadhubanAudioContainer).performClick();
        Intent madhuban = waitForStart(menu);
        assertEquals(FILES + "madhuban.mp3", madhuban.getStringExtra("audio_murli_url"));
        assertEquals(audioFile("MadhubanMurli", today), madhuban.getStringExtra("murli_file_path"));
        menu.findViewById(R.id.btnEssenceAudioContainer).performClick();
        Intent essence = waitForStart(menu);
        assertEquals(FILES + "essence.mp3", essence.getStringExtra("audio_murli_url"));
        assertEquals(audioFile("EssenceMurli", today), essence.getStringExtra("murli_file_path"));
    }

    @Test
    public void existingAudioFilePlaysWithoutDownload() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.YDAY_MURLI);
        // The file is written before the click, so the app finds it and starts the player at once
        // with an empty URL. That is why no wait is needed.
        write(new File(audioFile("FullMurli", yesterday)));
        menu.findViewById(R.id.btnAudioContainer).performClick();
        Intent intent = started(menu);
        assertEquals("", intent.getStringExtra("audio_murli_url"));
        MurliAudioPlayerActivity player = Robolectric.buildActivity(MurliAudioPlayerActivity.class, intent).setup().get();
        assertEquals("Tap on play to start.", ((TextView) player.findViewById(R.id.txtPlayerStatus)).getText().toString());
    }

    @Test
    public void emptyAudioUrlSaysUrlNotAvailable() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.ENGLISH_MURLI, MurliDate.TODAY_MURLI);
        menu.findViewById(R.id.btnAudioContainer).performClick();
        // Today's englishFullMp3 is an empty string in setUp. That empty URL gives this alert and
        // starts nothing.
        waitFor(() -> "Murli URL is not available. Please try again later.".equals(latestAlertMessage()));
        assertNull(started(menu));
    }

    @Test
    public void audioCleanUpKeepsTheRecentDaysFilesAndDeletesOldOnes() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.TODAY_MURLI);
        File kept = new File(audioFile("FullMurli", yesterday));
        // An old date, in the same folder and name pattern as the app's own files.
        File old = new File(audioFile("FullMurli", "01_01_2000"));
        write(kept);
        write(old);
        menu.findViewById(R.id.btnAudioContainer).performClick();
        // Cleanup has run by the time the player is started, so the files are checked right after
        // the wait.
        waitForStart(menu);
        assertTrue(kept.exists());
        assertFalse(old.exists());
    }

    @Test
    public void audioReadErrorTakesTheProgressDialogDown() throws Exception {
        MurliFormatTypeMenuActivity menu = formatMenu(MurliLanguage.HINDI_MURLI, MurliDate.DBYDAY_MURLI);
        // The day before yesterday has the broken record. The progress dialog opens synchronously
        // on the click and must close once reading fails; the not-available alert follows.
        menu.findViewById(R.id.btnAudioContainer).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
        waitFor(() -> "Murli is not available. Please try again later.".equals(latestAlertMessage()));
        assertNull(started(menu));
    }

    @Test
    public void eachAudioShareSendsItsOwnFileThroughTheFileProvider() throws Exception {
        // Tab 0 from the start screen gives a Hindi menu for today. The files are written after
        // the menu is open, so the share buttons must look for them at click time.
        MurliFormatTypeMenuActivity menu = formatMenuFromStart(0);
        write(new File(audioFile("FullMurli", today)));
        write(new File(audioFile("EssenceMurli", today)));
        menu.findViewById(R.id.imgAudioShare).performClick();
        Intent send = started(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI comes from a FileProvider with this authority, and the read-grant flag lets the
        // receiving app open it.
        assertEquals("com.obnenix.chitchatwithmaharathis.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/FullMurli/Hindi_" + today + ".mp3"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        menu.findViewById(R.id.imgEssenceAudioShare).performClick();
        assertTrue(sharedFile(menu).getPath().endsWith("/EssenceMurli/Hindi_" + today + ".mp3"));
        menu.findViewById(R.id.imgMadhubanAudioShare).performClick();
        // No Madhuban file was written, so the share is refused with a toast and nothing starts.
        assertEquals("Please download the murli to Share", ShadowToast.getTextOfLatestToast());
        assertNull(started(menu));
    }

    @Test
    public void pdfShareSendsThePdfOfTheMenusOwnDay() throws Exception {
        // Tab 1 makes the menu's day yesterday. At first only a PDF for today exists, so the share
        // must fail until yesterday's file is written.
        MurliFormatTypeMenuActivity menu = formatMenuFromStart(1);
        String folder = app.getExternalFilesDir(null).getPath() + "/Android/data/" + app.getPackageName() + "/murli/hindi/pdf/";
        write(new File(folder + today + ".pdf"));
        menu.findViewById(R.id.imgPDFShare).performClick();
        assertEquals("Please download the murli to Share", ShadowToast.getTextOfLatestToast());
        assertNull(started(menu));
        write(new File(folder + yesterday + ".pdf"));
        menu.findViewById(R.id.imgPDFShare).performClick();
        assertTrue(sharedFile(menu).getPath().endsWith("/pdf/" + yesterday + ".pdf"));
    }

    @Test
    public void internationalMurlisListTwelveLanguagesAndDownloadAPdf() throws Exception {
        shadowOf(app).checkActivities(true);
        Intent intent = new Intent(app, InternationalMurlisMenuActivity.class).putExtra("murli_date", MurliDate.TODAY_MURLI);
        InternationalMurlisMenuActivity activity = Robolectric.buildActivity(InternationalMurlisMenuActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listIntrMurliMenu);
        // Position 1 is Spanish. It downloads the spanishMurli entry (s.pdf) and saves it under
        // murli/spanish with no pdf subfolder, unlike the Hindi path.
        assertEquals(12, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent viewer = waitForStart(activity);
        assertEquals(MuraliDisplayActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(MurliLanguage.SPANISH_MURLI, viewer.getSerializableExtra("murli_type"));
        assertTrue(new File(viewer.getStringExtra("pdf_murli_file_path")).getPath().endsWith("/murli/spanish/" + today + ".pdf"));
    }
}
