/*
 * Fills and reads the question and slogan tables. Two static methods insert lists into an already
 * open database passed in by the caller. An instance method reads questions back by author, using
 * a readable database that the constructor opens and keeps.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.common.AppConstants;
import app.helper.Logger;
import app.model.QaItem;
import app.model.Slogan;
import app.sqlite.DatabaseHelper;
import app.enums.Author;

import java.util.List;

public class QuestionDao {

	protected static final String TAG = "b";

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	private final Context context;

	public QuestionDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);

		try {
			database = dbHelper.getReadableDatabase();
		} catch (SQLException sqle) {
			Log.e(TAG, "open >>" + sqle.toString());
			throw sqle;
		}
	}

	/**
	 * Rows are inserted one by one with their own ids. SQLiteDatabase.insert returns -1 for a row
	 * it cannot add instead of throwing, so the catch sees only exceptions such as a null list,
	 * which are logged and not rethrown.
	 */
	public static void insertQuestions(SQLiteDatabase database, List<QaItem> questions) {
		String tableName = "QueandAns";
		try {
			for (int i = 0; i < questions.size(); i++) {
				database.insert(tableName, null, questionValues(questions.get(i)));
			}
			
			Logger.log(TAG, "Question and Answer insertion is successful. tableName : " + tableName);

		} catch(Exception ex) {
			Logger.error(TAG, "Question and Answer insertion failed. tableName : " + tableName, ex);
		}
	}

	/**
	 * The table name is passed in, so the same code serves any table with s_no and slogan columns.
	 */
	public static void insertSlogans(SQLiteDatabase database, List<Slogan> slogans, String tableName) {
		try {
			for (int i = 0; i < slogans.size(); i++) {
				database.insert(tableName, null, sloganValues(slogans.get(i)));
			}

			Logger.log(TAG, "Slogans update is successful. tableName : " + tableName);

		} catch(Exception ex) {
			Logger.error(TAG, "Slogans insertion failed. tableName : " + tableName, ex);
		}
	}

	private static ContentValues questionValues(QaItem question) {
		ContentValues values = new ContentValues();
		values.put("_id", Integer.valueOf(question.id));
		values.put("KEY_AUTHOR_NAME", question.authorName);
		values.put("KEY_QUESTION", question.question);
		values.put("KEY_ANSWER", question.answer);

		return values;
	}

	private static ContentValues sloganValues(Slogan slogan) {
		ContentValues values = new ContentValues();
		values.put("s_no", slogan.getSno());
		values.put("slogan", slogan.getSlogan());

		return values;
	}


	public Cursor getQuestionsByAuthor(Author author) {
		String authorName;
		// Each of the three known authors maps to a stored name. Any other constant leaves
		// authorName null, and the query below then returns every question.
		switch (author) {
			case AUTHOR_JANKIJI:
				authorName = AppConstants.jankiDadiName;
				break;
			case AUTHOR_GULJARJI:
				authorName = AppConstants.guljarDadiName;
				break;
			case AUTHOR_NIRWAIRJI:
				authorName = AppConstants.nirwairBhaiName;
				break;
			default:
				authorName = null;
				break;
		}
			
		
		try {
			String query;
			if (authorName != null) {
				// Without wildcards, LIKE matches the whole stored name, ignoring case for ASCII
				// letters in SQLite.
				query = "SELECT _id, KEY_AUTHOR_NAME, KEY_QUESTION, KEY_ANSWER FROM QueandAns"
						+ " WHERE KEY_AUTHOR_NAME LIKE '" + authorName + "'";
			} else {
				query = "SELECT _id, KEY_AUTHOR_NAME, KEY_QUESTION, KEY_ANSWER FROM QueandAns";
			}
			
			Cursor cursor = database.rawQuery(query, null);
			if (cursor != null) {
				// The cursor is left on its first row, and the database stays open because it is
				// the instance field; the caller owns the cursor.
				cursor.moveToNext();
			}
			return cursor;
		} catch (SQLException sqle) {  
			Log.e(TAG, "getTestData >>" + sqle.toString());
			throw sqle;
		}
	} 
}
