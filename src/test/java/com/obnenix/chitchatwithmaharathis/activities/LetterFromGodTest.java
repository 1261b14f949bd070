/*
 * Checks that the letter screen hides its action bar and draws the letter justified in the
 * Playball font. The test lays the JustifiedTextView out at a narrow 60 px width and draws it onto
 * a bitmap canvas. It then walks ShadowCanvas's record of drawn text, one event per word, to
 * rebuild the words and classify how each line ends.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.views.JustifiedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LetterFromGodTest {

    @Test
    public void theLetterShowsJustifiedInItsFont() {
        LetterFromGodActivity activity = Robolectric.buildActivity(LetterFromGodActivity.class).setup().get();
        assertFalse(activity.getSupportActionBar().isShowing());
        JustifiedTextView letter = activity.findViewById(R.id.as_per_the);
        // Test fonts measure one pixel per character: a narrow view gives many lines.
        letter.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        letter.layout(0, 0, 60, letter.getMeasuredHeight());
        int right = letter.getWidth() - letter.getPaddingRight();

        Canvas canvas = new Canvas(Bitmap.createBitmap(letter.getWidth(), letter.getHeight(), Bitmap.Config.ARGB_8888));
        letter.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> words = new ArrayList<>();
        int flush = 0;
        int ragged = 0;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent word = drawn.getDrawnTextEvent(i);
            words.add(word.text);
            assertEquals("fonts/Playball.ttf",
                    shadowOf(word.paint.getTypeface()).getFontDescription().getFamilyName());
            // A word ends its line when it is the last drawn event or the next event sits on a
            // different baseline y.
            boolean lastOnLine = i + 1 == drawn.getTextHistoryCount() || drawn.getDrawnTextEvent(i + 1).y != word.y;
            if (lastOnLine) {
                // Flush means the word's right end lands within half a pixel of the content edge;
                // with that edge at 60, a word drawn at x 52 measuring 8 px ends at 60 and counts
                // as flush.
                if (Math.abs(word.x + word.paint.measureText(word.text) - right) < 0.5f) flush++;
                else ragged++;
            }
        }
        String letterText = activity.getString(R.string.letter_content);
        // Comparing against the resource text with whitespace runs collapsed proves no word was
        // lost, repeated or reordered.
        assertEquals(String.join(" ", letterText.trim().split("\\s+")), String.join(" ", words));
        // Only the last line of each paragraph may stop short of the right edge.
        assertTrue(ragged <= letterText.split("\n+").length);
        assertTrue(flush > ragged);
    }
}
