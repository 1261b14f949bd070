/*
 * Checks that the music menu's two buttons start the Bhog songs list and the Om Dhwani screen. The
 * activity is set up and the main looper drained first, then each click's started intent is taken
 * from the shadow activity.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obnenix.chitchatwithmaharathis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Test
    public void buttonsOpenBhogSongsAndOmDhwaniOnceTheInterstitialIsClosed() {
        MusicActivity activity = Robolectric.setupActivity(MusicActivity.class);
        // Idling first lets any work the screen posted during setup run before the buttons are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btnBhogSongs).performClick();
        assertEquals(BhogSongsListActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnOmDhwani).performClick();
        assertEquals(OmDhwaniActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
