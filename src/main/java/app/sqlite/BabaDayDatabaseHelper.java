/*
 * Opens baba_day.db and, only when the database is first created, builds its one table and inserts
 * the seed rows. Later opens reuse the stored rows, so a changed seed reaches only a newly created
 * database.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Baba Day (18 January) database: the table baba_day_content, filled at creation with the
 * items the app ships.
 */
public class BabaDayDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "baba_day.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Each row lists values in column order: sno, category, class_type, url, heading. Serial
     * numbers restart for each category, so sno alone does not identify a row.
     */
    private static final Object[][] SEED = {
            {1, "English", "pdf", "https://realtime-db.example/baba-day/english/1.pdf", "18th January 1969 - Avyakt Murli"},
            {2, "English", "pdf", "https://realtime-db.example/baba-day/english/2.pdf", "18th January - Smriti Diwas Message"},
            {1, "Hindi", "pdf", "https://realtime-db.example/baba-day/hindi/1.pdf", "18 जनवरी 1969 - अव्यक्त मुरली"},
            {2, "Hindi", "pdf", "https://realtime-db.example/baba-day/hindi/2.pdf", "18 जनवरी - स्मृति दिवस संदेश"},
    };

    public BabaDayDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE baba_day_content (sno INTEGER, category TEXT, class_type TEXT, url TEXT, heading TEXT)");
        for (Object[] row : SEED) {
            // The values are bound as arguments rather than joined into the SQL text, so quotes in
            // a heading need no escaping.
            db.execSQL("INSERT INTO baba_day_content (sno, category, class_type, url, heading) VALUES (?, ?, ?, ?, ?)", row);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
