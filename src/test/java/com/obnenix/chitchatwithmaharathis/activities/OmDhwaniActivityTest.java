/*
 * Tests the Om Dhwani screen's player. A tap on the progress area toggles play and pause, shown in
 * the status text, and the screen's lifecycle pauses and releases the player. ShadowMediaPlayer is
 * given a one-second sound before each activity is built, and the looper's clock is advanced to
 * let playback run past its end.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class OmDhwaniActivityTest {
    private ActivityController<OmDhwaniActivity> controller;
    private OmDhwaniActivity activity;

    /**
     * MediaInfo(1000, 0) below means a 1000 ms sound with no preparation delay.
     */
    @Before
    public void setUp() {
        // The om sound lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(OmDhwaniActivity.class).setup();
        activity = controller.get();
    }

    private void tap() {
        activity.findViewById(R.id.progressbarLayout).performClick();
    }

    private String status() {
        return ((TextView) activity.findViewById(R.id.txtPlayerStatus)).getText().toString();
    }

    @Test
    public void tapPlaysTheSoundInALoopAndAnotherTapPausesIt() {
        tap();
        assertEquals("Playing...", status());
        assertTrue(activity.mediaPlayer.isPlaying());

        // Past the end of the one-second sound it starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.mediaPlayer.isPlaying());

        tap();
        assertEquals("Paused.", status());
        assertFalse(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void closingTheScreenReleasesThePlayer() {
        tap();
        controller.pause().stop().destroy();
        // END is the state a MediaPlayer enters once released, so destroying the screen must
        // release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void leavingPausesAndTheNextTapResumesWhereItStopped() {
        tap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Leaving the screen pauses playback and shows the paused status, as a second tap would.
        controller.pause();
        assertEquals("Paused.", status());
        assertFalse(activity.mediaPlayer.isPlaying());
        int stoppedAt = activity.mediaPlayer.getCurrentPosition();

        controller.resume();
        tap();
        assertEquals("Playing...", status());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Resuming continues from the position held at the pause instead of starting over.
        assertEquals(stoppedAt, activity.mediaPlayer.getCurrentPosition());
    }
}
