/*
 * Drives the English slogans list and its paging display screen through Robolectric. A test taps a
 * list row, takes the intent the list started, builds the display activity from it and checks that
 * the pager opens at the tapped row. Helpers then find the visible page to read its text, share
 * button and text size. The last test empties the english_slogans table before building the list
 * to reach its empty state.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.sqlite.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class EnglishSlogansTest {

    private static final String THIRD = "Give happiness and receive happiness.";
    private static final String EIGHTH =
            "Patience turns every problem into a lesson and every lesson into strength.";

    /**
     * ViewPager keeps neighbouring pages attached as children, so the shown page is the child
     * whose left edge equals the pager's horizontal scroll; with 300 px pages and no margin, item
     * 2 is the child at left 600.
     */
    private View currentPage(EnglishSloganDisplayActivity display) {
        ViewPager pager = display.findViewById(R.id.pagerEnglishSlogan);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page at the current position");
    }

    private EnglishSloganDisplayActivity openPagerAt(int row) {
        EnglishSlogansListActivity list = Robolectric.buildActivity(EnglishSlogansListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listEnglishSlogans);
        shadowOf(listView).performItemClick(row);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EnglishSloganDisplayActivity.class.getName(), next.getComponent().getClassName());
        EnglishSloganDisplayActivity display =
                Robolectric.buildActivity(EnglishSloganDisplayActivity.class, next).setup().get();
        ViewPager pager = display.findViewById(R.id.pagerEnglishSlogan);
        // The tapped row index must arrive through the intent as the pager's starting item.
        assertEquals(row, pager.getCurrentItem());
        return display;
    }

    @Test
    public void listIsNumberedFromTheTableAndATapOpensThatSloganWhoseShareSendsItsText() {
        EnglishSlogansListActivity list = Robolectric.buildActivity(EnglishSlogansListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listEnglishSlogans);
        // The list has one row for each row of the english_slogans table as the test database
        // holds it, twelve here.
        assertEquals(12, listView.getAdapter().getCount());
        TextView row = listView.getAdapter().getView(2, null, listView).findViewById(R.id.englishSlogan);
        // Rows are numbered from one, so position 2 shows the prefix 3) before the slogan.
        assertEquals("3) " + THIRD, row.getText().toString());

        EnglishSloganDisplayActivity display = openPagerAt(2);
        View page = currentPage(display);
        TextView text = page.findViewById(R.id.txtEnglishSlogan);
        assertEquals(THIRD, text.getText().toString());
        page.findViewById(R.id.shareSlogan).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser whose wrapped send intent carries just the slogan text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(THIRD, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shortSlogansGetTheLargeSizeAndLongerOnesTheSmallOne() {
        // Sizes are compared in pixels, as an sp size times scaledDensity, so 56 sp at a
        // scaledDensity of 2 would be 112 px.
        float scaled = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().scaledDensity;
        TextView shortText = currentPage(openPagerAt(2)).findViewById(R.id.txtEnglishSlogan);
        assertEquals(56 * scaled, shortText.getTextSize(), 0.01);
        TextView longText = currentPage(openPagerAt(7)).findViewById(R.id.txtEnglishSlogan);
        assertEquals(EIGHTH, longText.getText().toString());
        assertEquals(35 * scaled, longText.getTextSize(), 0.01);
    }

    @Test
    public void anEmptyTableShowsTheEmptyView() {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .delete("english_slogans", null, null);
        EnglishSlogansListActivity list = Robolectric.buildActivity(EnglishSlogansListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.listEnglishSlogans);
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, listView.getVisibility());
    }
}
