/*
 * Tests the chit-chat question screen, started with the CHIT_CHAT extra, which shows questions
 * from QuestionDao as a list or a numbered grid and opens a swipeable pager of question and
 * answer. Each test builds the activity and drains the looper so its fragments are in place, and
 * tap clicks an adapter item and drains again so the pager replaces the list. Read state is kept
 * by ChitChatRedStatusDao and shown as row colours. The tests check it after taps and swipes,
 * along with sharing, author filtering, the first-time help, recreation and the About screen.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.database.ChitChatRedStatusDao;
import app.database.QuestionDao;
import app.enums.Author;
import app.fragments.ListQaFragment;

@RunWith(RobolectricTestRunner.class)
public class QaChitChatTest {

    private ActivityController<QAMainActivity> controller;
    private QAMainActivity activity;

    @Before
    public void openChitChat() {
        // Started the way the English section's Chit Chat button starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QAMainActivity.class);
        intent.putExtra("CHIT_CHAT", "CHIT_CHAT");
        controller = Robolectric.buildActivity(QAMainActivity.class, intent).setup();
        activity = controller.get();
        // Idling lets the fragments the activity posts during setup attach before any test looks
        // for them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Cursor columns as the tests read them: 0 is the id, 1 the author, 2 the question and 3 the
     * answer.
     */
    private Cursor questions(Author author) {
        return new QuestionDao(activity).getQuestionsByAuthor(author);
    }

    private AdapterView<?> shownAdapterView(int id) {
        return (AdapterView<?>) activity.findViewById(id);
    }

    private View row(AdapterView<?> view, int position) {
        return view.getAdapter().getView(position, null, view);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void tap(AdapterView<?> view, int position) {
        // Passes the row view, position and the adapter's id, as a real tap would, then idles so
        // the fragment change completes.
        view.performItemClick(row(view, position), position, view.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Opens the switch-view dialog from the menu, picks a button and checks that the dialog closed
     * itself.
     */
    private void chooseInSwitchDialog(int buttonId) {
        shadowOf(activity).clickMenuItem(R.id.action_switch_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Only the pages the pager has attached are read, the current one and its neighbours, one
     * question|answer line each.
     */
    private String pageTexts(ViewPager pager) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            texts.append(text(page, R.id.header_question)).append('|').append(text(page, R.id.answer)).append('\n');
        }
        return texts.toString();
    }

    /**
     * Row backgrounds are ColorDrawables: 0x44FECED6 marks an unread question and 0 a read one.
     */
    private static int rowColor(View row) {
        return ((ColorDrawable) row.findViewById(R.id.list_row_layout).getBackground()).getColor();
    }

    @Test
    public void listShowsEveryQuestionWithAuthorAndUnreadMark_tapOpensPagerAndMarksRead() {
        AdapterView<?> list = shownAdapterView(R.id.question_list);
        Cursor all = questions(Author.AUTHOR_ALL);
        assertEquals(8, all.getCount());
        assertEquals(all.getCount(), list.getAdapter().getCount());
        for (int i = 0; i < all.getCount(); i++) {
            all.moveToPosition(i);
            View row = row(list, i);
            assertEquals(all.getString(2), text(row, R.id.question));
            assertEquals("- " + all.getString(1), text(row, R.id.author));
            // Before any tap every row is unread.
            assertEquals(0x44FECED6, rowColor(row));
        }

        all.moveToPosition(3);
        int tappedId = all.getInt(0);
        tap(list, 3);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerQueAndAns);
        // Tapping row 3 opens the pager at item 3, titles the action bar with that question's
        // author and stores it as read.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pageTexts(pager).contains("Question: " + all.getString(2) + "|Answer: " + all.getString(3)));
        assertEquals(all.getString(1), activity.getSupportActionBar().getTitle().toString());
        assertTrue(new ChitChatRedStatusDao(activity).hasRedStatus(tappedId));
    }

    @Test
    public void pagerSwipeMarksNextRead_shareSendsQuestionAndAnswer_backShowsItReadInList() {
        Cursor all = questions(Author.AUTHOR_ALL);
        tap(shownAdapterView(R.id.question_list), 0);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerQueAndAns);
        all.moveToPosition(1);
        int nextId = all.getInt(0);
        assertFalse(new ChitChatRedStatusDao(activity).hasRedStatus(nextId));

        pager.setCurrentItem(1);
        idle();
        // Swiping to a page marks its question read as well, not only the tapped one.
        assertTrue(new ChitChatRedStatusDao(activity).hasRedStatus(nextId));

        shadowOf(activity).getNextStartedActivity(); // the first-time help
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        all.moveToPosition(0);
        // The shared text is the current question and answer, each labelled, and may go on after
        // them.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "\nQue: " + all.getString(2) + "\n\nAns: " + all.getString(3)));

        activity.onBackPressed();
        idle();
        AdapterView<?> list = shownAdapterView(R.id.question_list);
        // Back on the list, the tapped and the swiped rows show read and the third is still
        // unread.
        assertEquals(0, rowColor(row(list, 0)));
        assertEquals(0, rowColor(row(list, 1)));
        assertEquals(0x44FECED6, rowColor(row(list, 2)));
    }

    @Test
    public void afterASwipeTheActionBarNamesTheShownQuestionsAuthor() {
        Activity chitChat = AppStart.tap(AppStart.tap(AppStart.launch(), R.id.btnEnglishSection), R.id.btnEnglishChitChat);
        tap((AdapterView<?>) chitChat.findViewById(R.id.question_list), 0);
        ActionBar actionBar = ((AppCompatActivity) chitChat).getSupportActionBar();
        assertEquals("Janki Dadiji", actionBar.getTitle().toString());
        ((ViewPager) chitChat.findViewById(R.id.viewPagerQueAndAns)).setCurrentItem(1);
        idle();
        // The title follows the pager: after the swipe it names the second question's author, not
        // the first.
        assertEquals("Guljar Dadiji", actionBar.getTitle().toString());
    }

    @Test
    public void aRecreatedScreenShowsOneListWhoseTapsStillOpenQuestions() {
        controller.recreate();
        activity = controller.get();
        idle();
        int lists = 0;
        // The fragment manager restores fragments on recreate, so exactly one list fragment means
        // the screen did not add a second on top.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof ListQaFragment) lists++;
        assertEquals(1, lists);
        tap(shownAdapterView(R.id.question_list), 0);
        assertNotNull(activity.findViewById(R.id.viewPagerQueAndAns));
    }

    @Test
    public void pagerKeepsOnePageEachQuestionAcrossResumes() {
        tap(shownAdapterView(R.id.question_list), 2);
        // A full stop-and-restart cycle then a pause and resume must leave the pager with one page
        // per question, eight, not more.
        controller.pause().stop().restart().start().resume();
        idle();
        controller.pause().resume();
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerQueAndAns);
        assertEquals(8, pager.getAdapter().getCount());
    }

    @Test
    public void firstTimeHelpShownOnlyOnFirstDetailView() {
        tap(shownAdapterView(R.id.question_list), 0);
        // The first detail view starts the help screen, whose background tap closes it.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(QADetailFirstTimeHelpActivity.class.getName(), help.getComponent().getClassName());

        QADetailFirstTimeHelpActivity helpScreen = Robolectric.buildActivity(QADetailFirstTimeHelpActivity.class, help).setup().get();
        helpScreen.findViewById(R.id.background).performClick();
        assertTrue(helpScreen.isFinishing());

        activity.onBackPressed();
        idle();
        tap(shownAdapterView(R.id.question_list), 1);
        assertNotNull(activity.findViewById(R.id.viewPagerQueAndAns));
        // A later detail view opens the pager without starting the help again.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void switchViewShowsNumberedGridAndFiltersByOneAuthor() {
        chooseInSwitchDialog(R.id.btnGridAll);
        // After switching, the grid replaces the list, whose id is no longer found.
        AdapterView<?> grid = shownAdapterView(R.id.gridView);
        assertNull(activity.findViewById(R.id.question_list));
        assertEquals(8, grid.getAdapter().getCount());
        // Grid tiles are numbered from one by position.
        for (int i = 0; i < 8; i++)
            assertEquals(String.valueOf(i + 1), text(row(grid, i), R.id.question_no));

        chooseInSwitchDialog(R.id.btnGuljarji);
        Cursor guljar = questions(Author.AUTHOR_GULJARJI);
        assertEquals(3, guljar.getCount());
        // Filtering to one author keeps three questions and renumbers the tiles 1 to 3.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("3", text(row(grid, 2), R.id.question_no));

        // A tile opens the pager on the filtered questions, at that tile.
        guljar.moveToPosition(1);
        tap(grid, 1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerQueAndAns);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The pager holds only the filtered questions, opened at the tapped tile.
        assertTrue(pageTexts(pager).contains("Question: " + guljar.getString(2)));
    }

    @Test
    public void aboutShowsLinksAndShareRateFeedback() {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        idle();
        assertEquals("About", activity.getSupportActionBar().getTitle().toString());
        TextView content = (TextView) activity.findViewById(R.id.about_app_content);
        assertTrue(content.getText().toString().endsWith("9.4"));
        // The About text carries clickable link spans.
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertTrue(links.length > 0);

        activity.findViewById(R.id.btnShareAppLink).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing the app sends its store page link built from the package name, while rating
        // opens the market scheme URI.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.btnRateApp).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.btnFeedback).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The feedback dialog's positive button leads to a chooser around a SENDTO mail intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        // Up from About goes back to the question list.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertNotNull(activity.findViewById(R.id.question_list));
    }
}
