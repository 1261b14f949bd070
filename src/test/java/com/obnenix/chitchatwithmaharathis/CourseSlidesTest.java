/*
 * Opens each course's slides from CourseSubMenuActivity and checks the action bar title "Course
 * Slide (current/total)" as the prev and next items or the pager move the page. open clicks a
 * course button and checks that the started intent names CourseSlidesActivity and carries the
 * matching CourseType under course_type. It then builds that activity from the same intent and
 * idles so the title is set before it is read.
 */
package com.obnenix.chitchatwithmaharathis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.activities.CourseSlidesActivity;
import com.obnenix.chitchatwithmaharathis.activities.CourseSubMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import enums.CourseType;

@RunWith(RobolectricTestRunner.class)
public class CourseSlidesTest {

    private static CourseSlidesActivity open(int button, CourseType type) {
        CourseSubMenuActivity menu = Robolectric.buildActivity(CourseSubMenuActivity.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(CourseSlidesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getSerializableExtra("course_type"));
        CourseSlidesActivity slides = Robolectric.buildActivity(CourseSlidesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return slides;
    }

    private static String title(CourseSlidesActivity slides) {
        return slides.getSupportActionBar().getTitle().toString();
    }

    /** The prev/next item's button in the action bar. */
    private static View item(CourseSlidesActivity slides, int item) {
        return slides.getWindow().getDecorView().findViewById(item);
    }

    /**
     * performClick returns true only when a click listener ran, so the assertion also proves the
     * item is wired to a handler.
     */
    private static void click(CourseSlidesActivity slides, int item) {
        assertTrue(item(slides, item).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCourseOpensItsSlidesWithPreviousAndNext() {
        int[] buttons = {R.id.btnCourse, R.id.btnScienceNEnggWing, R.id.btnSocial, R.id.btnMuslim};
        // CourseType.values() is in declaration order, so the enum's constants must stay in the
        // same order as the buttons and counts.
        CourseType[] types = CourseType.values();
        // Slide totals per course, in the same order; the title shows the page index plus one over
        // this total.
        int[] counts = {13, 16, 13, 13};
        for (int i = 0; i < buttons.length; i++) {
            CourseSlidesActivity slides = open(buttons[i], types[i]);
            assertEquals("Course Slide (1/" + counts[i] + ")", title(slides));
            click(slides, R.id.action_next);
            assertEquals("Course Slide (2/" + counts[i] + ")", title(slides));
            click(slides, R.id.action_prev);
            assertEquals("Course Slide (1/" + counts[i] + ")", title(slides));
        }
    }

    @Test
    public void endsAreClampedAndTheirButtonsDisabled() {
        CourseSlidesActivity slides = open(R.id.btnMuslim, CourseType.MUSLIM_COURSE);
        click(slides, R.id.action_prev);
        assertEquals("Course Slide (1/13)", title(slides));
        assertFalse(item(slides, R.id.action_prev).isEnabled());
        ViewPager pager = slides.findViewById(R.id.view_pager_slides);
        // Index 12 is the last of the 13 slides, and jumping without animation leaves the pager
        // there at once.
        pager.setCurrentItem(12, false);
        // next on the last slide keeps the title at 13/13 and disables next, while prev stays
        // enabled.
        click(slides, R.id.action_next);
        assertEquals("Course Slide (13/13)", title(slides));
        assertFalse(item(slides, R.id.action_next).isEnabled());
        assertTrue(item(slides, R.id.action_prev).isEnabled());
    }

    @Test
    public void swipingUpdatesTheTitle() {
        CourseSlidesActivity slides = open(R.id.btnScienceNEnggWing, CourseType.SCIENCE_COURSE);
        ViewPager pager = slides.findViewById(R.id.view_pager_slides);
        // A smooth scroll to index 5; the idle lets it finish, so the title then reads 6/16.
        pager.setCurrentItem(5, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Course Slide (6/16)", title(slides));
    }
}
