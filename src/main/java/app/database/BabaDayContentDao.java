/*
 * Loads the rows of baba_day_content for one category into BabaDayContent objects, ordered by sno.
 * Each call opens its own helper and readable database, copies every row out of the cursor, and
 * closes both. It returns a plain list, so callers never hold a cursor or a database.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.BabaDayContent;
import app.sqlite.BabaDayDatabaseHelper;

import java.util.ArrayList;

public class BabaDayContentDao {

    protected static final String TAG = "a";

    /**
     * Returns an empty list when the category has no rows. A SQLException closes the database, is
     * logged, and is thrown on to the caller.
     */
    public static ArrayList<BabaDayContent> loadByCategory(Context context, String category) {

        ArrayList<BabaDayContent> dataList = new ArrayList<BabaDayContent>();
        BabaDayDatabaseHelper dbHelper = new BabaDayDatabaseHelper(context);
        SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();

        try {
            String queryStr = "SELECT * "
                    + " FROM baba_day_content WHERE category = ?"
                    + " ORDER BY sno ASC";

            // A null category is bound as the text "null" rather than rejected
            Cursor cursor = mDatabase.rawQuery(queryStr, new String[]{String.valueOf(category)});
            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // below runs zero times.
                cursor.moveToFirst();

                // Column indexes are looked up once by name, so the order of the selected columns
                // does not matter.
                int snoIndex = cursor.getColumnIndex("sno");
                int categoryIndex = cursor.getColumnIndex("category");
                int classTypeIndex = cursor.getColumnIndex("class_type");
                int urlIndex = cursor.getColumnIndex("url");
                int headingIndex = cursor.getColumnIndex("heading");

                while (!cursor.isAfterLast()) {
                    BabaDayContent mDayModel = new BabaDayContent();
                    mDayModel.sno = cursor.getInt(snoIndex);
                    mDayModel.category = cursor.getString(categoryIndex);
                    mDayModel.classType = cursor.getString(classTypeIndex);
                    mDayModel.url = cursor.getString(urlIndex);
                    mDayModel.heading = cursor.getString(headingIndex);

                    dataList.add(mDayModel);
                    cursor.moveToNext();
                }
                cursor.close();
            }

            mDatabase.close();

        } catch (SQLException sqle) {

            mDatabase.close();
            Log.e(TAG, "getTestData >>" + sqle.toString());
            throw sqle;
        }

        return dataList;
    }

}
