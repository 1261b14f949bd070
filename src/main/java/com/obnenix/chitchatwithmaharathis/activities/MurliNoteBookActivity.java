/*
 * Shows one murli study note with nine text fields: blank for a new note, or filled from a saved
 * note and read-only until the user chooses edit. The note lives in the static noteBookModel.
 * readIntentExtras loads an opened note into it, onCreate replaces it with a fresh MurliNote for a
 * new note, and saveNote hands it to MurliNoteDao with the isNewNote flag. onPrepareOptionsMenu
 * keeps the Menu so the edit item can swap itself for save, and editMode decides whether back may
 * close the screen.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import app.database.MurliNoteDao;
import app.helper.DateFormatter;
import app.helper.NoteTextWatcher;
import app.model.MurliNote;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.obnenix.chitchatwithmaharathis.R;

public class MurliNoteBookActivity extends BaseProgressActivity {
    EditText headingEdit, questionEdit, answerEdit, murliEdit, dharanaOneEdit, dharanaTwoEdit, varadanamEdit, sloganEdit, miscEdit;
    /**
     * Static and public, so one note is shared by every instance of this screen and can be reached
     * from other classes; isNoteEmpty and saveNote read only this object, never the EditTexts.
     */
    public static MurliNote noteBookModel = new MurliNote();
    TextView  dateView;
    /**
     * isNewNote comes from the intent; editMode starts true and is cleared only in onCreate for an
     * opened note.
     */
    boolean isNewNote,editMode=true;
    /**
     * Captured in onPrepareOptionsMenu and null until the menu is first prepared, which is why the
     * edit handler checks it.
     */
    Menu optionsMenu;


    /**
     * Blocks focus and clicks without calling setEnabled, so the keyboard cannot edit the field
     * while its enabled state stays as it was.
     */
    private void setEditTextEnabled(EditText editText, boolean isEnabled) {
        editText.setFocusable(isEnabled);
        editText.setFocusableInTouchMode(isEnabled);
        editText.setClickable(isEnabled);

    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, isNewNote keeps its default false and the static model is left alone, so
        // onCreate shows whatever note that model already holds, read-only.
        if (bundle != null) {
             isNewNote = bundle.getBoolean("is_new_note_book");
            if (!isNewNote) {
                // Bundle.getSerializable returns null for a missing key, and that null would
                // replace the shared model.
                noteBookModel = (MurliNote) bundle.getSerializable("murli_note_book_model");

            }
        }
    }

    private void setupViews() {
        // The font's asset path comes from a string resource.
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), (getString(R.string.font_lato_regular)));

        dateView = findViewById(R.id.txtMurliNoteBookDate);
        // Today's date is the default; populateFields overwrites it for an opened note.
        dateView.setText("Date : " + DateFormatter.formatTodayShort());


        TextView headingText = findViewById(R.id.txtHeading);
        headingText.setTypeface(typeface);

        TextView questionText = findViewById(R.id.txtQuestion);
        questionText.setTypeface(typeface);

        TextView ansText = findViewById(R.id.txtAns);
        ansText.setTypeface(typeface);

        TextView murliText = findViewById(R.id.txtMurli);
        murliText.setTypeface(typeface);

        TextView dharanaOneText = findViewById(R.id.txtDharanaOne);
        dharanaOneText.setTypeface(typeface);

        TextView dharanaTwoText = findViewById(R.id.txtDharanaTwo);
        dharanaTwoText.setTypeface(typeface);

        TextView varadanamText = findViewById(R.id.txtVaradanam);
        varadanamText.setTypeface(typeface);

        TextView sloganText = findViewById(R.id.txtSlogan);
        sloganText.setTypeface(typeface);

        TextView miscText = findViewById(R.id.txtMisc);
        miscText.setTypeface(typeface);


        headingEdit = findViewById(R.id.etHeading);
        headingEdit.setTypeface(typeface);
        // Each field gets its own NoteTextWatcher bound to that EditText. The watchers are in
        // place before populateFields calls setText, so they also see the loaded text.
        headingEdit.addTextChangedListener(new NoteTextWatcher(headingEdit));

        questionEdit = findViewById(R.id.etQtn);
        questionEdit.setTypeface(typeface);
        questionEdit.addTextChangedListener(new NoteTextWatcher(questionEdit));

        answerEdit = findViewById(R.id.etAns);
        answerEdit.setTypeface(typeface);
        answerEdit.addTextChangedListener(new NoteTextWatcher(answerEdit));

        murliEdit = findViewById(R.id.etMurli);
        murliEdit.setTypeface(typeface);
        murliEdit.addTextChangedListener(new NoteTextWatcher(murliEdit));

        dharanaOneEdit = findViewById(R.id.etDharanaOne);
        dharanaOneEdit.setTypeface(typeface);
        dharanaOneEdit.addTextChangedListener(new NoteTextWatcher(dharanaOneEdit));

        dharanaTwoEdit = findViewById(R.id.etDharanaTwo);
        dharanaTwoEdit.setTypeface(typeface);
        dharanaTwoEdit.addTextChangedListener(new NoteTextWatcher(dharanaTwoEdit));

        varadanamEdit = findViewById(R.id.etVaradanam);
        varadanamEdit.setTypeface(typeface);
        varadanamEdit.addTextChangedListener(new NoteTextWatcher(varadanamEdit));

        sloganEdit = findViewById(R.id.etSlogan);
        sloganEdit.setTypeface(typeface);
        sloganEdit.addTextChangedListener(new NoteTextWatcher(sloganEdit));

        miscEdit = findViewById(R.id.etMisc);
        miscEdit.setTypeface(typeface);
        miscEdit.addTextChangedListener(new NoteTextWatcher(miscEdit));


    }

    /**
     * True only when all nine model fields are null or empty; onBackPressed uses it to decide
     * whether a screen in edit mode may close.
     */
    private boolean isNoteEmpty() {
        return (TextUtils.isEmpty(noteBookModel.heading) &&
                TextUtils.isEmpty(noteBookModel.question) &&
                TextUtils.isEmpty(noteBookModel.answer) &&
                TextUtils.isEmpty(noteBookModel.murli) &&
                TextUtils.isEmpty(noteBookModel.dharanaOne) &&
                TextUtils.isEmpty(noteBookModel.dharanaTwo) &&
                TextUtils.isEmpty(noteBookModel.varadanam) &&
                TextUtils.isEmpty(noteBookModel.slogan) &&
                TextUtils.isEmpty(noteBookModel.misc)
        );

    }

    private void saveNote() {

        // Only a new note gets a creation time; an edited note keeps its stored timestamp.
        if(isNewNote)
            noteBookModel.timestamp = System.currentTimeMillis();

        MurliNoteDao.saveNote(this, noteBookModel, isNewNote);
    }

    private void setFieldsEditable(boolean isEditable) {

        setEditTextEnabled(headingEdit, isEditable);

        setEditTextEnabled(questionEdit, isEditable);

        setEditTextEnabled(answerEdit, isEditable);

        setEditTextEnabled(murliEdit, isEditable);

        setEditTextEnabled(dharanaOneEdit, isEditable);

        setEditTextEnabled(dharanaTwoEdit, isEditable);

        setEditTextEnabled(varadanamEdit, isEditable);

        setEditTextEnabled(sloganEdit, isEditable);

        setEditTextEnabled(miscEdit, isEditable);

    }

    private void populateFields() {

        // An opened note shows its own date in place of today's.
        dateView.setText("Date : " + noteBookModel.displayDate);

        headingEdit.setText(noteBookModel.heading);

        questionEdit.setText(noteBookModel.question);

        answerEdit.setText(noteBookModel.answer);

        murliEdit.setText(noteBookModel.murli);

        dharanaOneEdit.setText(noteBookModel.dharanaOne);

        dharanaTwoEdit.setText(noteBookModel.dharanaTwo);

        varadanamEdit.setText(noteBookModel.varadanam);

        sloganEdit.setText(noteBookModel.slogan);

        miscEdit.setText(noteBookModel.misc);

        // Fields stay locked until the edit item calls setFieldsEditable(true).
        setFieldsEditable(false);

    }


    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable actionBarBackGroundColor = new ColorDrawable(Color.parseColor("#55ACEF"));
        actionBar.setBackgroundDrawable(actionBarBackGroundColor);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(0);

    }

    @Override
    public void onBackPressed() {
        // While editing, leaving is only allowed when the note is still empty
        if (editMode) {
            // A non-empty note in edit mode stays open on back; the way out is the save item,
            // which saves and then finishes.
            if(isNoteEmpty()) {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_murli_note_book);
        readIntentExtras();
        setupActionBar();
        setupViews();
        // An opened note starts in view mode. A new note starts from a fresh object, so nothing
        // left in the static model by an earlier screen carries over.
        if (!isNewNote) {
            editMode = false;
            populateFields();
        } else {
            noteBookModel = new MurliNote();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.murli_note_book_actionbar_menu,menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                onBackPressed();
                // The up arrow follows the same back rules, so a non-empty note in edit mode stays
                // open here too.
                return super.onOptionsItemSelected(item);

            case R.id.edit_menu:

                // Once in edit mode, back needs an empty note to close the screen.
                editMode = true;

                setFieldsEditable(true);

                if (optionsMenu != null) {

                    MenuItem saveMenu = optionsMenu.findItem(R.id.save_menu);
                    MenuItem editMenu = optionsMenu.findItem(R.id.edit_menu);

                    saveMenu.setVisible(true);
                    editMenu.setVisible(false);

                }

                break;
            case R.id.save_menu:

                // Saving then finishing bypasses onBackPressed, so its empty-note rule does not
                // apply here.
                saveNote();

                finish();
                break;
        }
        // Every item other than up reports as handled, including ones not matched above.
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        MenuItem editMenu = optionsMenu.findItem(R.id.edit_menu);
        MenuItem saveMenu = optionsMenu.findItem(R.id.save_menu);
        // A new note shows save and makes the fields editable each time the menu is prepared; an
        // opened note shows edit until the user taps it.
        if (isNewNote) {
            editMenu.setVisible(false);
            saveMenu.setVisible(true);
            setFieldsEditable(true);
        } else {
            editMenu.setVisible(true);
            saveMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
