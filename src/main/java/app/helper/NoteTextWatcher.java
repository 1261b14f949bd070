/*
 * Watches one EditText and, after every edit, copies its whole text into the field of
 * MurliNoteBookActivity's static noteBookModel that matches the view's id. This keeps the shared
 * model in step with the form as the user types.
 */
package app.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.obnenix.chitchatwithmaharathis.R;
import com.obnenix.chitchatwithmaharathis.activities.MurliNoteBookActivity;

public class NoteTextWatcher implements TextWatcher {

    /**
     * The watched view. Only its id is read, to choose the model field.
     */
    EditText editText;
    public NoteTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // The full current text is stored, not just the changed range.
        String str = s.toString();
        int viewId = editText.getId();

        // Switching on R.id values needs them to be compile-time constants. Ids without a case are
        // ignored. noteBookModel must be non-null before any listed view changes.
        switch (viewId){


            case R.id.etAns:
                MurliNoteBookActivity.noteBookModel.answer = str;
                break;
            case R.id.etDharanaOne:
                MurliNoteBookActivity.noteBookModel.dharanaOne = str;
                break;
            case R.id.etDharanaTwo:
                MurliNoteBookActivity.noteBookModel.dharanaTwo = str;
                break;
            case R.id.etHeading:
                MurliNoteBookActivity.noteBookModel.heading = str;
                break;
            case R.id.etMisc:
                MurliNoteBookActivity.noteBookModel.misc = str;
                break;
            case R.id.etMurli:
                MurliNoteBookActivity.noteBookModel.murli = str;
                break;
            case R.id.etQtn:
                MurliNoteBookActivity.noteBookModel.question = str;
                break;
            case R.id.etSlogan:
                MurliNoteBookActivity.noteBookModel.slogan = str;
                break;
            case R.id.etVaradanam:
                MurliNoteBookActivity.noteBookModel.varadanam = str;
                break;
        }

    }
}
