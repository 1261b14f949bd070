/*
 * Drives the virtues screens under Robolectric: the menu activity is built, a list card is
 * clicked, and the intent it starts is used to build the detail activity. The detail activity's
 * tabs and pager pages are then checked against text read from the app's assets. Pager and tab
 * changes take effect only after the main looper is idled, so each test idles before it reads
 * results.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obnenix.chitchatwithmaharathis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class VirtuesTest {

    /**
     * Reads the whole asset as one string: the \A delimiter matches only at the start of input, so
     * next() returns everything. An empty asset would make next() throw NoSuchElementException.
     */
    private String asset(VirtuesDetailActivity activity, String path) throws Exception {
        try (InputStream in = activity.getAssets().open(path)) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Clicks a menu card and builds the detail activity from the intent the click started. The
     * checks inside expect the card at row to read Forgiveness with 3 parts, so callers pass 12.
     */
    private VirtuesDetailActivity openDetailOfRow(int row) {
        VirtuesMenuActivity menu = Robolectric.buildActivity(VirtuesMenuActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.list);
        assertEquals(28, list.getAdapter().getCount());
        View card = list.getAdapter().getView(row, null, list);
        assertEquals("Forgiveness", ((TextView) card.findViewById(R.id.txtVirtue)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.txtVirtuePartCount)).getText().toString());
        shadowOf(list).performItemClick(row);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(VirtuesDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VirtuesDetailActivity.class, next).setup().get();
    }

    @Test
    public void aTappedCardOpensOneTabPerPartEachShowingItsText() throws Exception {
        VirtuesDetailActivity detail = openDetailOfRow(12);
        assertEquals("Virtue of Forgiveness", detail.getSupportActionBar().getTitle().toString());
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        for (int part = 1; part <= 3; part++) {
            assertEquals("PART " + part, tabs.getTabAt(part - 1).getText().toString());
            pager.setCurrentItem(part - 1);
            shadowOf(Looper.getMainLooper()).idle();
            String shown = null;
            // ViewPager keeps neighbouring pages alive, so several fragments exist at once. The
            // one whose part argument equals part is picked; if none matches, shown stays null and
            // the check fails.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt("virtue_parts_count_key") == part) {
                    shown = ((TextView) f.getView().findViewById(R.id.virtueText)).getText().toString();
                }
            }
            assertEquals(asset(detail, "raw/virtues/Forgiveness/" + part + ".txt"), shown);
        }
    }

    @Test
    public void eachCardKeepsItsOwnColour() {
        VirtuesMenuActivity menu = Robolectric.buildActivity(VirtuesMenuActivity.class).setup().get();
        ListView list = menu.findViewById(R.id.list);
        View accuracy = list.getAdapter().getView(0, null, list);
        // Row 1 is built and thrown away before row 0's background is read, so the check fails if
        // making a later card changes a drawable that an earlier card still shows.
        list.getAdapter().getView(1, null, list);
        GradientDrawable card = (GradientDrawable) accuracy.findViewById(R.id.card_bg).getBackground();
        assertEquals(Color.parseColor("#FEAC66"), card.getColor().getDefaultColor());
    }

    @Test
    public void pickingATabMovesThePagerToThatPart() {
        VirtuesDetailActivity detail = openDetailOfRow(12);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.pager)).getCurrentItem());
    }
}
