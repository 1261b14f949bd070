/*
 * Checks that each button of the English section menu starts its own screen, using one menu
 * activity built and set up per test. The helper clicks a button, drains the main looper, then
 * reads the intent Robolectric recorded as started and hands back its target class name for
 * comparison.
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

@RunWith(RobolectricTestRunner.class)
public class EnglishSectionMenuActivityTest {

    private final EnglishSectionMenuActivity menu =
            Robolectric.buildActivity(EnglishSectionMenuActivity.class).setup().get();

    private String opens(int buttonId) {
        menu.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent next = shadowOf(menu).getNextStartedActivity();
        // Gives null when nothing was started, so a dead button fails as an assertEquals mismatch
        // rather than a NullPointerException.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenOnceTheInterstitialIsClosed() {
        assertEquals(EnglishSlogansListActivity.class.getName(), opens(R.id.btnEnglishSlogans));
        assertEquals(VirtuesMenuActivity.class.getName(), opens(R.id.btnEnglishVirtues));
        assertEquals(QAMainActivity.class.getName(), opens(R.id.btnEnglishChitChat));
        assertEquals(BlessingsMainActivity.class.getName(), opens(R.id.btnBlessings));
        assertEquals(LetterFromGodActivity.class.getName(), opens(R.id.btnBabaLetter));
        assertEquals(BabaDay18thJanMenuActivity.class.getName(), opens(R.id.btnbaba_day_eng));
    }
}
