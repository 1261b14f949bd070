/*
 * Tests the Murli notebook: a dates list of saved notes and an editor screen that creates, shows,
 * edits and saves them through MurliNoteDao. Each test gets a fresh list activity, and tapping the
 * footer, the new-note menu item or a row makes the list start the editor, which openStarted
 * builds from that intent. After the editor saves and finishes, backToList runs the list through
 * pause and resume so it shows the stored notes. The tests then read row views or query the DAO
 * directly.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obnenix.chitchatwithmaharathis.AppStart;
import com.obnenix.chitchatwithmaharathis.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.database.MurliNoteDao;
import app.helper.DateFormatter;
import app.model.MurliNote;

@RunWith(RobolectricTestRunner.class)
public class MurliNotebookTest {

    /**
     * The nine editor fields in a fixed order; the edit test types s0 to s8 into them, so etMurli,
     * at index 3, holds s3.
     */
    private static final int[] FIELDS = {R.id.etHeading, R.id.etQtn, R.id.etAns, R.id.etMurli,
            R.id.etDharanaOne, R.id.etDharanaTwo, R.id.etVaradanam, R.id.etSlogan, R.id.etMisc};

    /**
     * JUnit makes a new test instance for each test, so each test starts from its own set-up list
     * activity.
     */
    private final ActivityController<MurliNoteBookDatesListActivity> list =
            Robolectric.buildActivity(MurliNoteBookDatesListActivity.class).setup();

    /** Opens the editor with the intent the list just started. */
    private MurliNoteBookActivity openStarted() {
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(MurliNoteBookActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MurliNoteBookActivity.class, intent).setup().get();
    }

    private void type(MurliNoteBookActivity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    private void save(MurliNoteBookActivity editor) {
        shadowOf(editor).clickMenuItem(R.id.save_menu);
        // Saving from the menu must also close the editor.
        assertTrue(editor.isFinishing());
    }

    private View row(int position) {
        ListView lv = list.get().findViewById(R.id.murliNoteBookListView);
        return lv.getAdapter().getView(position, null, lv);
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pausing and resuming the list replays what happens when the editor closes, and idling runs
     * any work that posts.
     */
    private void backToList() {
        list.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newNotesFromFooterAndMenuAreListedNewestFirst() {
        list.get().findViewById(R.id.linearLayoutFooter).performClick();
        MurliNoteBookActivity editor = openStarted();
        type(editor, R.id.etHeading, "First heading");
        save(editor);

        shadowOf(list.get()).clickMenuItem(R.id.new_menu);
        editor = openStarted();
        type(editor, R.id.etMurli, "Only the murli section");
        save(editor);
        backToList();

        String today = new SimpleDateFormat("dd_MM_yyyy").format(new Date());
        View top = row(0);
        // Numbering counts down from the total, so with two notes the newest, on top, is 2).
        assertEquals("2)", text(top, R.id.txtViewSno));
        assertEquals(today, text(top, R.id.txtMurliDate));
        // The newer note has no heading, and its row shows the murli text in the heading slot.
        assertEquals("Only the murli section", text(top, R.id.txtMurliNoteBookHeading));
        assertEquals("First heading", text(row(1), R.id.txtMurliNoteBookHeading));
    }

    @Test
    public void openedNoteIsReadOnlyUntilEditAndSavedChangeIsStored() {
        list.get().findViewById(R.id.linearLayoutFooter).performClick();
        MurliNoteBookActivity editor = openStarted();
        for (int i = 0; i < FIELDS.length; i++) type(editor, FIELDS[i], "s" + i);
        save(editor);
        backToList();

        row(0).findViewById(R.id.rLayout).performClick();
        editor = openStarted();
        for (int i = 0; i < FIELDS.length; i++) {
            EditText field = editor.findViewById(FIELDS[i]);
            assertEquals("s" + i, field.getText().toString());
            // An opened note starts read-only: every field holds its saved text but cannot take
            // focus until Edit is chosen.
            assertFalse(field.isFocusable());
        }
        shadowOf(editor).clickMenuItem(R.id.edit_menu);
        assertTrue(((EditText) editor.findViewById(R.id.etMisc)).isFocusable());
        type(editor, R.id.etMisc, "changed");
        save(editor);

        List<MurliNote> notes = MurliNoteDao.getAllNotes(list.get());
        // There is still one note, with milliSecs 1, so saving an opened note rewrites it rather
        // than adding another.
        assertEquals(1, notes.size());
        assertEquals("changed", notes.get(0).misc);
        assertEquals("s3", notes.get(0).murli);
        assertEquals(1, notes.get(0).milliSecs);
    }

    @Test
    public void anOpenedNoteShowsItsOwnDateAndANewNoteToday() {
        MurliNote note = new MurliNote();
        note.heading = "Written on an earlier day";
        // The first save stores a new note; setting milliSecs to 1 and an earlier date and saving
        // with false then rewrites that stored note, so the list shows only the earlier-dated one.
        MurliNoteDao.saveNote(list.get(), note, true);
        note.milliSecs = 1;
        note.date = "01_12_2026";
        note.displayDate = "01-Dec-26";
        MurliNoteDao.saveNote(list.get(), note, false);

        Activity notes = AppStart.tap(AppStart.launch(), R.id.btnMurliNoteBook);
        ListView lv = notes.findViewById(R.id.murliNoteBookListView);
        // Opening the note from its row must show the note's own display date, while the footer's
        // new note shows today's short date.
        Activity opened = AppStart.tap(notes, lv.getAdapter().getView(0, null, lv).findViewById(R.id.rLayout));
        assertEquals("Date : 01-Dec-26", text(opened.getWindow().getDecorView(), R.id.txtMurliNoteBookDate));
        Activity fresh = AppStart.tap(notes, R.id.linearLayoutFooter);
        assertEquals("Date : " + DateFormatter.formatTodayShort(), text(fresh.getWindow().getDecorView(), R.id.txtMurliNoteBookDate));
    }

    @Test
    public void deleteIconRemovesTheNote() {
        list.get().findViewById(R.id.linearLayoutFooter).performClick();
        MurliNoteBookActivity editor = openStarted();
        type(editor, R.id.etSlogan, "to delete");
        save(editor);
        backToList();

        row(0).findViewById(R.id.deleteEntry).performClick();

        ListView lv = list.get().findViewById(R.id.murliNoteBookListView);
        // The delete icon removes the note straight away, leaving the empty view showing and
        // starting no editor.
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.txtMurliNoteBookEmptyView).getVisibility());
        assertTrue(MurliNoteDao.getAllNotes(list.get()).isEmpty());
        assertTrue(shadowOf(list.get()).getNextStartedActivity() == null);
    }

    @Test
    public void emptyNewNoteIsDiscardedOnBack() {
        list.get().findViewById(R.id.linearLayoutFooter).performClick();
        MurliNoteBookActivity editor = openStarted();
        // Back on a new note with nothing typed closes the editor and stores nothing.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertTrue(MurliNoteDao.getAllNotes(list.get()).isEmpty());
    }

    @Test
    public void typedNewNoteStaysOpenOnBackUntilSaved() {
        list.get().findViewById(R.id.linearLayoutFooter).performClick();
        MurliNoteBookActivity editor = openStarted();
        type(editor, R.id.etDharanaTwo, "text");
        shadowOf(editor).clickMenuItem(android.R.id.home);
        // Up with typed but unsaved text keeps the editor open.
        assertFalse(editor.isFinishing());
    }
}
