/*
 * Exercises the Bhog songs list: streaming a song and pausing it from the footer, resuming after
 * the screen is paused, playing a saved file offline, the no-network dialog, downloading with a
 * notification, a failed download, deleting and sharing. Tests reach into the activity's
 * mediaPlayer and songAdapter fields directly and read Robolectric shadows for the player's data
 * source, drawables, toasts, dialogs and notifications. A saved song is made by writing a few
 * bytes to songFile, the path the app uses for SONG. Download tests start a LocalServer that
 * tearDown stops. Every row-based test acts on the first row, which holds SONG.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import com.obnenix.chitchatwithmaharathis.FileProviderCache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import app.common.AppConstants;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BhogSongsListActivityTest {
    private static final String SONG = "Sandesi Vatan Me Ja";
    /**
     * The song's stream address with spaces written as %20; the streaming test checks the player's
     * data source against it.
     */
    private static final String SONG_URL = "http://www.audio-library.example/071.%20Audio%20Section/03.%20Hindi%20Audio%20Volumes/5001-Audio%20Album/086-Sandesi%20Vatan%20Me%20Ja.mp3";
    /**
     * File the local server holds for SONG_URL: the same path with %20 turned into spaces, under
     * the server folder and a folder named after the host; the download test compares the saved
     * bytes with it.
     */
    private static final File SERVED = new File("src/test/resources/server/www.audio-library.example/071. Audio Section/03. Hindi Audio Volumes/5001-Audio Album/086-Sandesi Vatan Me Ja.mp3");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Where the app keeps the downloaded SONG; whether it exists switches the row between the
     * download and delete icons.
     */
    private final File songFile = new File(AppConstants.getAudioFilePath(context, SONG));
    private BhogSongsListActivity activity;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        FileProviderCache.clear();
        // Every data source gets a 65000 ms duration and no preparation delay, so playback starts
        // on the tap; any bytes, even text, are accepted as a source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
    }

    @After
    public void tearDown() {
        // Only the download tests start a server, so the field is null in the others.
        if (server != null)
            server.stop();
    }

    private void open() {
        activity = Robolectric.setupActivity(BhogSongsListActivity.class);
        // Runs posted main-looper work so the list rows exist before tests read them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Uses the child index, which equals the adapter position only while the list sits at its
        // top; every test here uses row 0.
        return ((ListView) activity.findViewById(R.id.listViewAudioSongs)).getChildAt(position);
    }

    private void tapSong(int position) {
        ListView list = activity.findViewById(R.id.listViewAudioSongs);
        // Clicks the row as the ListView would, passing the position also as the row id, then
        // idles so the click's posted work runs.
        list.performItemClick(row(position), position, position);
        idle();
    }

    private DataSource dataSource() {
        // Reads the activity's player directly; its shadow records the last data source set.
        return shadowOf(activity.mediaPlayer).getDataSource();
    }

    private int iconOf(View row, int id) {
        // Returns the resource id the icon's drawable was built from, which tells the download
        // icon from the delete icon.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void noNetwork() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void waitForDownload() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls the adapter's downloading flag for up to 10 seconds, idling the looper between
        // checks so completion callbacks run; the assertion fails if the flag is still set.
        while (activity.songAdapter.downloading && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(activity.songAdapter.downloading);
    }

    @Test
    public void tapStreamsTheSongAndTheFooterPausesIt() {
        open();
        // With no saved file and the default network, the tap streams from SONG_URL.
        tapSong(0);

        assertEquals(SONG, ((TextView) activity.findViewById(R.id.txtCurrentSongName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlFooter).getVisibility());
        assertEquals(DataSource.toDataSource(SONG_URL), dataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // After one second of looper time the duration text shows 1:05, from the 65000 ms set in
        // setUp: 65 seconds is 1 minute 5 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:05", ((TextView) activity.findViewById(R.id.txtSongDuration)).getText().toString());

        // The footer state button pauses playback and switches its background to the play
        // drawable.
        activity.findViewById(R.id.imgSongState).performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.play_ring_tone,
                shadowOf(activity.findViewById(R.id.imgSongState).getBackground()).getCreatedFromResId());
    }

    @Test
    public void leavingWhilePlayingAndPlayingAgainGoesOnWhereItStopped() {
        ActivityController<BhogSongsListActivity> controller = Robolectric.buildActivity(BhogSongsListActivity.class).setup();
        activity = controller.get();
        idle();
        tapSong(0);
        // Advancing ten seconds of looper time moves the shadow player's position, so pausing the
        // screen stops it at 10000 ms or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause();
        int stoppedAt = activity.mediaPlayer.getCurrentPosition();
        assertTrue(stoppedAt >= 10000);
        controller.resume();
        // After resume, the state button restarts playback from the stored position, not from
        // zero.
        activity.findViewById(R.id.imgSongState).performClick();
        idle();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(stoppedAt, activity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void savedSongPlaysFromItsFileWithoutNetwork() throws Exception {
        // Writing songFile marks the song as saved; with the network off, playback must come from
        // that file path.
        Files.write(songFile.toPath(), "saved".getBytes());
        noNetwork();
        open();
        tapSong(0);

        assertEquals(DataSource.toDataSource(songFile.getPath()), dataSource());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void noNetworkAndNoFileShowsTheNoNetworkDialog() {
        noNetwork();
        open();
        tapSong(0);

        // Without a network or a saved file, the tap shows the No Connection dialog and the footer
        // stays hidden.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Connection!", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rlFooter).getVisibility());
    }

    @Test
    public void downloadSavesTheSongWithANotification() throws Exception {
        // Serves from the resources folder that holds SERVED.
        server = LocalServer.start(new File("src/test/resources/server"));
        open();
        row(0).findViewById(R.id.imgDownloadSong).performClick();
        assertEquals("Download started..", ShadowToast.getTextOfLatestToast());
        // Until the download completes, a second tap only tells it is running.
        row(0).findViewById(R.id.imgDownloadSong).performClick();
        assertEquals("Song Download is already in progress...", ShadowToast.getTextOfLatestToast());

        // Blocks until the adapter clears its downloading flag.
        waitForDownload();

        assertTrue(songFile.exists());
        // The saved bytes must match the served file.
        assertEquals(new String(Files.readAllBytes(SERVED.toPath())), new String(Files.readAllBytes(songFile.toPath())));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification, on the download channel, reports completion.
        assertEquals(1, notifications.size());
        assertEquals("Download complete", shadowOf(notifications.get(0)).getContentText().toString());
        assertEquals("channel_download", notifications.get(0).getChannelId());
        // The row now offers delete and share.
        assertEquals(R.drawable.ic_delete_white_36dp, iconOf(row(0), R.id.imgDownloadSong));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgShareSong).getVisibility());
        assertEquals("Downloaded the song in" + songFile.getParent() + " Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void songMissingOnTheServerLeavesNoFileAndAllowsAnotherTry() throws Exception {
        // This folder holds nothing to serve, so the request for SONG_URL fails.
        server = LocalServer.start(new File("src/test/resources/no-such-folder"));
        open();
        row(0).findViewById(R.id.imgDownloadSong).performClick();
        waitForDownload();

        // A failed download leaves no file behind.
        assertFalse(songFile.exists());
        // Nothing tells of a success: the row keeps its download button.
        assertEquals("Unable to connect to the Server. Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_file_download_white_36dp, iconOf(row(0), R.id.imgDownloadSong));
        // The downloading flag was cleared by the failure, so another tap starts a new attempt
        // instead of showing the in-progress toast.
        row(0).findViewById(R.id.imgDownloadSong).performClick();
        assertEquals("Download started..", ShadowToast.getTextOfLatestToast());
        waitForDownload();
    }

    @Test
    public void deleteRemovesTheSongAfterTheConfirmDialog() throws Exception {
        Files.write(songFile.toPath(), "saved".getBytes());
        open();
        // A saved file gives the row the delete icon, so this tap asks for confirmation instead of
        // downloading.
        assertEquals(R.drawable.ic_delete_white_36dp, iconOf(row(0), R.id.imgDownloadSong));
        row(0).findViewById(R.id.imgDownloadSong).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Song!", shadowOf(dialog).getTitle().toString());
        // Nothing is removed until the positive button is pressed.
        assertTrue(songFile.exists());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(songFile.exists());
        assertEquals(SONG + " deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_file_download_white_36dp, iconOf(row(0), R.id.imgDownloadSong));
        // After deletion the share icon becomes INVISIBLE, keeping its space, and the download
        // icon returns.
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.imgShareSong).getVisibility());
    }

    @Test
    public void shareSendsTheSavedSongThroughTheFileProvider() throws Exception {
        Files.write(songFile.toPath(), "saved".getBytes());
        open();
        row(0).findViewById(R.id.imgShareSong).performClick();

        // Sharing wraps an ACTION_SEND in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mp3", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out through the app's FileProvider authority under its files path, with
        // the spaces of the name encoded as %20.
        assertEquals("content://com.obnenix.chitchatwithmaharathis.provider/files/Sandesi%20Vatan%20Me%20Ja.mp3", uri.toString());
    }
}
