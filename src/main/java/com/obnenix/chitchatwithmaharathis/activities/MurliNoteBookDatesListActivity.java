/*
 * Shows the saved murli notes as a list and reloads them from MurliNoteDao every time the screen
 * resumes. Tapping a row opens MurliNoteBookActivity with that note. The footer or the new_menu
 * item opens it with position -1, which means a new note. A row's deleteEntry view deletes the
 * note through the DAO, and the list is reloaded only if the delete succeeds. The adapter shows
 * noteBookList and the click handlers read from it, so adapter positions index straight into that
 * list.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import app.ui.NoteBookDateAdapter;

import helpers.AdHelper;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsLogger;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.obnenix.chitchatwithmaharathis.R;

import app.database.MurliNoteDao;

import java.util.ArrayList;

import app.listener.MurliNoteBookItemListener;

import app.model.MurliNote;

public class MurliNoteBookDatesListActivity extends BaseProgressActivity implements MurliNoteBookItemListener {
    /**
     * refreshList replaces this list as a whole. Positions given to openNoteBook and onItemAction
     * index into whichever list was loaded last, which is also the one the adapter shows.
     */
    ArrayList<MurliNote> noteBookList = new ArrayList<>();
    AdView adView;
    NoteBookDateAdapter adapter;

    /**
     * Reads every note again instead of patching the list, so notes added or changed in the note
     * screen appear once onResume calls this. setItems passes the new list to the adapter, and
     * notifyDataSetChanged makes the ListView redraw.
     */
    private void refreshList() {
        noteBookList = MurliNoteDao.getAllNotes(this);
        adapter.setItems(noteBookList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run before refreshList uses adapter, and it does because onCreate calls it before the
     * first onResume. The adapter starts with the empty initial list. The activity is passed as
     * the MurliNoteBookItemListener, so row clicks come back through onItemClick.
     */
    private void initViews() {
        adView = (AdView) findViewById(R.id.adView);
        ListView listView = findViewById(R.id.murliNoteBookListView);
        View emptyView = findViewById(R.id.txtMurliNoteBookEmptyView);
        // The ListView shows emptyView by itself whenever the adapter has no rows, for example
        // before any note is saved.
        listView.setEmptyView(emptyView);
        adapter = new NoteBookDateAdapter(this,noteBookList,this);
        listView.setAdapter(adapter);
        LinearLayout linearLayoutFooter = findViewById(R.id.linearLayoutFooter);
        linearLayoutFooter.setOnClickListener(view -> onFooterClicked(view));
    }

    private void onFooterClicked(View view) {
        openNoteBook(-1);
    }

    /**
     * Position -1 means a new note: no model extra is added and is_new_note_book is true. Any
     * other position, for example 2, adds noteBookList.get(2) under murli_note_book_model with the
     * flag false.
     */
    private void openNoteBook(int position) {
        AnalyticsLogger.logEvent(this, AnalyticsEvent.NAV_NOTEBOOK_LIST_TO_MURALI_NOTE_BOOK);
        Intent intent = new Intent(this, MurliNoteBookActivity.class);
        MurliNote note = null;
        Bundle extras = new Bundle();
        boolean isNewNoteBook = position == -1;
        if(!isNewNoteBook){
            note = noteBookList.get(position);
            extras.putSerializable("murli_note_book_model",note);
        }
        extras.putBoolean("is_new_note_book",isNewNoteBook);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * Routes a row click by the child view that was tapped: deleteEntry deletes the note, and any
     * other view opens the note at that position.
     */
    private void onItemAction(View view, int position) {
        if(view.getId() == R.id.deleteEntry){
            // The list is reloaded only when deleteNote returns true. When it returns false the
            // row stays on screen unchanged.
            if(MurliNoteDao.deleteNote(this,noteBookList.get(position))){
                refreshList();
            }
        } else {
            openNoteBook(position);
        }
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);
    }

    @Override public void onItemClick(int position, View view) {
        onItemAction(view, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murli_note_book_details);
        setupActionBar();
        initViews();
        // A banner that fails to load does not stop the list from opening. The user sees a toast,
        // and the exception message goes to analytics under EXCEPTION_LOGGER_APP_WISE and to
        // logcat.
        try {
            AdHelper.loadBanner(adView);
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong. Please send an email to the developer from main menu solve the issue.", Toast.LENGTH_LONG).show();
            String errorLogWithExceptionMessage = "MurliNoteBookDatesListActivity -> onCreate -> catch{}";
            Bundle extrasForCrash = new Bundle();
            extrasForCrash.putString("ERROR_AT", errorLogWithExceptionMessage);
            extrasForCrash.putString("ERROR_MESSAGE", e.getMessage());
            AnalyticsLogger.logEventWithParams(this,AnalyticsEvent.EXCEPTION_LOGGER_APP_WISE,extrasForCrash);
            Log.e(MurliNoteBookDatesListActivity.class.getSimpleName(),"Exception:" + e.getMessage());
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.murli_points_details_actionbar_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and new_menu opens a blank note the same way the footer does.
        // Returning true marks the item as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            case R.id.new_menu:
                openNoteBook(-1);
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        // Runs on first display and again on return from the note screen, so the list always
        // reflects what the DAO holds now.
        super.onResume();
        refreshList();
    }

}
