/*
 * Opens the notebook database at version 1 and creates its single twelve-column table only when
 * the database is first made; later opens keep the stored notes.
 */
package app.notes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's murli notebook: one table, murli_note_book, keyed by the running number milliSecs.
 */
public class MurliDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "murli_note_book.db";
    private static final int DATABASE_VERSION = 1;

    public static String noteSavedMessage = "Note saved";

    public MurliDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names differ from MurliNote's fields (mainMurli, daranaOne, daranaTwo,
        // miscelianeous), so any query on this table must use these exact spellings.
        db.execSQL("CREATE TABLE murli_note_book (milliSecs INTEGER, date TEXT, displayDate TEXT,"
                + " heading TEXT, question TEXT, answer TEXT, mainMurli TEXT, daranaOne TEXT,"
                + " daranaTwo TEXT, varadanam TEXT, slogan TEXT, miscelianeous TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
