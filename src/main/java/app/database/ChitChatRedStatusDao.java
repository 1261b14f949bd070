/*
 * Keeps a set of row ids in the ChitChatRedStatus table: ids are added one at a time and can be
 * listed or tested for membership. One helper is created per instance, and each method asks it for
 * a database.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.sqlite.ChitChatDatabaseHelper;

public class ChitChatRedStatusDao {
	
	protected static final String TAG = QuestionDao.class.getSimpleName();
	
	private ChitChatDatabaseHelper dbHelper;
	private final Context context;
	
	public ChitChatRedStatusDao(Context context) {
		this.context = context;
		dbHelper = new ChitChatDatabaseHelper(context);
	}
	
	/**
	 * Returns the cursor positioned on its first row, or after the end when the table is empty;
	 * the caller reads it and closes it.
	 */
	public Cursor getRedStatusIds() {
		SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = mDatabase.rawQuery("SELECT _id FROM ChitChatRedStatus", null);
			if (cursor != null) {
				cursor.moveToNext();
			}
			mDatabase.close();
			return cursor;
		} catch (SQLException sqle) {  
			mDatabase.close();
			Log.e(TAG, "getTestData >>" + sqle.toString());
			throw sqle;
		}
	} 
	
	
	public void addRedStatus(int rowId) {
		SQLiteDatabase mDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", rowId);
		mDatabase.insert("ChitChatRedStatus", null, values);
	}
	
	
	/**
	 * Because rowId is an int, the concatenated condition holds only digits. The result is true
	 * when at least one row has that _id.
	 */
	public boolean hasRedStatus(int rowId) {
		SQLiteDatabase mDatabase = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = mDatabase.rawQuery("SELECT * FROM ChitChatRedStatus WHERE " + rowId + "=_id", null);
			if (cursor != null) {
				cursor.moveToNext();
			}
			mDatabase.close();
			
			boolean found = cursor != null && cursor.getCount() > 0;
			if (cursor != null)
				cursor.close();
			return found;
		} catch (SQLException sqle) {  
			mDatabase.close();
			Log.e(TAG, "getTestData >>" + sqle.toString());
			throw sqle;
		}
	} 
}
