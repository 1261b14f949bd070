/*
 * Reads all rows of hindi_slogans into HindiSlogan objects, with s_no and slogan both read as
 * text. The database opened in the constructor is closed at the end of getHindiSlogans, so each
 * instance serves a single load.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import models.HindiSlogan;
import app.sqlite.DatabaseHelper;

import java.util.ArrayList;

public class HindiSloganDao {
	
	protected static final String TAG = "e";
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;
	
	public HindiSloganDao(Context context) {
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
	 * A SQLException here is logged and turned into a null return rather than thrown, so callers
	 * must tell null (failure) apart from an empty list (no rows).
	 */
	public ArrayList<HindiSlogan> getHindiSlogans (Context context) {
		
		ArrayList<HindiSlogan> dataList = new ArrayList<HindiSlogan>();
		
		try {
			String queryStr = "SELECT * "
							+ " FROM hindi_slogans";
			
			Cursor cursor = database.rawQuery(queryStr, null);
			if (cursor != null) {
				cursor.moveToFirst();
				
				int snoIndex = cursor.getColumnIndex("s_no");
				int sloganIndex = cursor.getColumnIndex("slogan");
				
				while (!cursor.isAfterLast() ) {
					
					HindiSlogan mSlogan = new HindiSlogan();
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
			 return null;
		 }
		 
		 return dataList;
	}

}
