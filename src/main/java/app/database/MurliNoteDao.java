/*
 * Stores the user's notes in murli_note_book, keyed by a milliSecs column that holds a running
 * number rather than a time. Saving a new note reads the current highest number and adds one,
 * editing rewrites the row that has the note's existing number, and deleting removes a row by that
 * number. Each public method opens its own helper and database and closes the database before
 * returning. Listing returns notes with the highest number first.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.helper.ContextUtils;
import app.helper.DateFormatter;
import app.helper.Logger;
import app.model.MurliNote;
import app.notes.MurliDatabaseHelper;

import java.util.ArrayList;

public class MurliNoteDao {
	
	private static String TAG = "f";
	
	/**
	 * Inserts a new note or updates the row whose milliSecs matches the note's. The toast is shown
	 * after a write that went through; a failed write is only logged.
	 */
	public static void saveNote(Context context, MurliNote note, boolean isNew) {
		
		MurliDatabaseHelper helper = new MurliDatabaseHelper(context);
		SQLiteDatabase mDatabase = helper.getWritableDatabase();				
	
		// Values are built before the try, so a failure while reading the last number for a new
		// note is not caught or logged here.
		ContentValues initialValues = buildNoteValues(context, note, isNew);
		
		try {
			if (isNew) {
				mDatabase.insertOrThrow("murli_note_book", null, initialValues);
			} else {
				// For an edit, the row is found by the note's own milliSecs, which buildNoteValues
				// also writes back unchanged, so the key stays the same.
				mDatabase.update("murli_note_book", initialValues, "milliSecs"
						+ " = " + "'" + note.milliSecs + "'", null);
			}
			ContextUtils.showToast(context, MurliDatabaseHelper.noteSavedMessage);
		} catch(Exception ex) {
			Logger.error(TAG, "Murli Note Book DB insertion/updation failed.", ex);
		}
		
		mDatabase.close();
	}
	
	private static ContentValues buildNoteValues(Context context, MurliNote note, boolean isNew) {
		ContentValues values = new ContentValues();
		
		String displayDate;
		// Example: stored numbers 1, 2 and 5 give a new note the number 6. An empty table gives 0
		// from getLastMilliSecs, so the first note gets 1.
		if (isNew) {
			// New notes are numbered one above the highest stored milliSecs
			values.put("milliSecs", Integer.valueOf(getLastMilliSecs(context) + 1));
			values.put("date", DateFormatter.formatToday(context));
			displayDate = DateFormatter.formatTodayShort();
		} else {
			values.put("milliSecs", Long.valueOf(note.milliSecs));
			values.put("date", note.date);
			displayDate = note.displayDate;
		}
		values.put("displayDate", displayDate);
		
		values.put("heading", note.heading);
		values.put("question", note.question);
		values.put("answer", note.answer);
		values.put("mainMurli", note.murli);
		values.put("daranaOne", note.dharanaOne);
		values.put("daranaTwo", note.dharanaTwo);
		values.put("varadanam", note.varadanam);
		values.put("slogan", note.slogan);
		// Column names such as daranaOne and miscelianeous must match the table exactly, and
		// getAllNotes reads them back with the same spellings.
		values.put("miscelianeous", note.misc);
		
		return values;
	}
	
	public static ArrayList<MurliNote> getAllNotes(Context context) {
		
		ArrayList<MurliNote> dataList = new ArrayList<MurliNote>();
		
		MurliDatabaseHelper helper = new MurliDatabaseHelper(context);
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		
		String queryStr = "SELECT * "
				+ " FROM murli_note_book"
				+ " ORDER BY " 
				+ "milliSecs DESC";

		Cursor cursor = mDatabase.rawQuery(queryStr, null);
		
		// The count check skips the loop when the table is empty, and the list is returned empty.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			int milliSecsIndex = cursor.getColumnIndex("milliSecs");
			int dateIndex = cursor.getColumnIndex("date");
			int displayDateIndex = cursor.getColumnIndex("displayDate");
			int headingIndex = cursor.getColumnIndex("heading");
			int questionIndex = cursor.getColumnIndex("question");
			int answerIndex = cursor.getColumnIndex("answer");
			int mainMurliIndex = cursor.getColumnIndex("mainMurli");
			int daranaOneIndex = cursor.getColumnIndex("daranaOne");
			int daranaTwoIndex = cursor.getColumnIndex("daranaTwo");
			int varadanamIndex = cursor.getColumnIndex("varadanam");
			int sloganIndex = cursor.getColumnIndex("slogan");
			int miscellaneousIndex = cursor.getColumnIndex("miscelianeous");
			
			while (!cursor.isAfterLast()) {
				MurliNote mNote = new MurliNote();
				mNote.milliSecs = cursor.getInt(milliSecsIndex);
				mNote.date = cursor.getString(dateIndex);
				mNote.displayDate = cursor.getString(displayDateIndex);
				mNote.heading = cursor.getString(headingIndex);
				mNote.question = cursor.getString(questionIndex);
				mNote.answer = cursor.getString(answerIndex);
				mNote.murli = cursor.getString(mainMurliIndex);
				mNote.dharanaOne = cursor.getString(daranaOneIndex);
				mNote.dharanaTwo = cursor.getString(daranaTwoIndex);
				mNote.varadanam = cursor.getString(varadanamIndex);
				mNote.slogan = cursor.getString(sloganIndex);
				mNote.misc = cursor.getString(miscellaneousIndex);

				dataList.add(mNote);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();

		mDatabase.close();
		
		return dataList;
	}
	
	public static boolean deleteNote(Context context, MurliNote note) {
		MurliDatabaseHelper helper = new MurliDatabaseHelper(context);
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		
		boolean isDeleted = false;
		
		// The note's milliSecs is bound as a text argument. The result counts the deleted rows, so
		// false means no row had that number.
		int result = mDatabase.delete("murli_note_book", 
				"milliSecs=?",
				new String[]{String.valueOf(note.milliSecs)});
		if (result > 0) {
			isDeleted = true;
		}
		
		mDatabase.close();
		return isDeleted;
		
	}
	
	/**
	 * Only the first row of the descending query is read, which is the highest number; 0 is
	 * returned for an empty table.
	 */
	public static int getLastMilliSecs(Context context) {
		int lastMilliSecs = 0;
		
		MurliDatabaseHelper helper = new MurliDatabaseHelper(context);
		SQLiteDatabase mDatabase = helper.getReadableDatabase();				
		
		String queryStr = "SELECT milliSecs"
				+ " FROM murli_note_book"
				+ " ORDER BY milliSecs DESC"; 
		Cursor cursor = mDatabase.rawQuery(queryStr, null);
		
		if (cursor!=null && cursor.getCount()!= 0) {
			cursor.moveToFirst();
			lastMilliSecs = cursor.getInt(cursor.getColumnIndex("milliSecs"));
		}
		if (cursor != null)
			cursor.close();
		mDatabase.close();
		
		return lastMilliSecs;
	}
}
