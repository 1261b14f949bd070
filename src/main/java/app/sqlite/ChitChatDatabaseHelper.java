/*
 * Creates chit_chat_red_status.db once, with one table whose only column is an integer primary
 * key, so each question id can be stored at most once.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the ids of the questions the user has read, in the ChitChatRedStatus table.
 */
public class ChitChatDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chit_chat_red_status.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Version 1: onCreate runs only when the file is first made.
     */
    public ChitChatDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ChitChatRedStatus (_id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
