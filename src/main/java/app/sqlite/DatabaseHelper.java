/*
 * Builds the content database the first time it is opened: three tables are created, then the JSON
 * data files are parsed with Gson and handed to QuestionDao for insertion. Later opens reuse the
 * stored rows and read no files.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.database.QuestionDao;
import app.model.QaItem;
import app.model.Slogan;

/**
 * The app's content database: questions and answers and the English and Hindi slogans, filled at
 * creation from the data files in assets/data.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chit_chat_content.db";
    private static final int DATABASE_VERSION = 1;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables must exist before the inserts below. Both slogan tables share one shape, so
        // insertSlogans is told which table to fill.
        db.execSQL("CREATE TABLE QueandAns (_id INTEGER PRIMARY KEY, KEY_AUTHOR_NAME TEXT, KEY_QUESTION TEXT, KEY_ANSWER TEXT)");
        db.execSQL("CREATE TABLE english_slogans (s_no INTEGER PRIMARY KEY, slogan TEXT)");
        db.execSQL("CREATE TABLE hindi_slogans (s_no INTEGER PRIMARY KEY, slogan TEXT)");
        QuestionDao.insertSlogans(db, Arrays.asList(read("data/english_slogans.json", Slogan[].class)), "english_slogans");
        QuestionDao.insertSlogans(db, Arrays.asList(read("data/hindi_slogans.json", Slogan[].class)), "hindi_slogans");
        QuestionDao.insertQuestions(db, Arrays.asList(read("data/questions.json", QaItem[].class)));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Parses a whole asset as UTF-8 JSON into the given type, e.g. Slogan[].class for a JSON
     * array. A missing or unreadable asset becomes an IllegalStateException that leaves onCreate
     * unfinished; SQLiteOpenHelper runs onCreate inside a transaction, so nothing is kept and
     * creation is tried again on the next open.
     */
    private <T> T read(String asset, Class<T> type) {
        try (Reader reader = new InputStreamReader(context.getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("missing data file " + asset, e);
        }
    }
}
