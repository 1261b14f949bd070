/*
 * Reads all rows of english_slogans into EnglishSlogan objects, with s_no and slogan both read as
 * text. The constructor opens a readable database and keeps it in a field. getEnglishSlogans
 * closes that field both on success and on a SQLException, so each instance serves a single load.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import models.EnglishSlogan;
import app.sqlite.DatabaseHelper;

import java.util.ArrayList;

public class EnglishSloganDao {
	
	protected static final String TAG = "d";
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;
	
	public EnglishSloganDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
		
		try {
			database = dbHelper.getReadableDatabase();				
		} catch (SQLException sqle) {
			Log.e(TAG, "open >>"+ sqle.toString());
			throw sqle;
		}	
	}
	
	
	/**
	 * Rows come back in the table's natural order because the query has no ORDER BY. An empty
	 * table gives an empty list, and a SQLException is logged and rethrown.
	 */
	public ArrayList<EnglishSlogan> getEnglishSlogans (Context context) {
		
		ArrayList<EnglishSlogan> dataList = new ArrayList<EnglishSlogan>();
		
		try {
			String queryStr = "SELECT * "
							+ " FROM english_slogans";
			
			Cursor cursor = database.rawQuery(queryStr, null);
			if (cursor != null) {
				cursor.moveToFirst();
				
				int snoIndex = cursor.getColumnIndex("s_no");
				int sloganIndex = cursor.getColumnIndex("slogan");
				
				while (!cursor.isAfterLast() ) {
					
					EnglishSlogan mSlogan = new EnglishSlogan();
					mSlogan.sNo = cursor.getString(snoIndex);
					mSlogan.text = cursor.getString(sloganIndex);
					
					dataList.add(mSlogan);
					cursor.moveToNext();
				}
				cursor.close();
 			}
		
			database.close();
		    
		 } catch (SQLException sqle) {  
			 database.close();
			 Log.e(TAG, "getTestData >>" + sqle.toString());
			 throw sqle;
		 }
		 
		 return dataList;
	}

}
