/*
 * Single-table helper over BaseSQLiteOpenHelper. Creation and every upgrade drop the table and
 * rerun the given create SQL. Rows can be imported from SQL text, a stream or an asset, and
 * isReady toggles an open writable database for subclass queries read through the cursor getters.
 */
package com.garsatro.utils.base;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class BaseSQLHelper extends BaseSQLiteOpenHelper {
	protected SQLiteDatabase db;
	protected Cursor cursor;
	private String mTableName;
	private String mCreateSQL;
	private String mNullColumn;
	private boolean isActive;
	private Context mContext;

	public static final String SEMICOLON = ";";
	public static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS ";

	/**
	 * The same name goes to the super constructor and is also used as the table name.
	 */
	public BaseSQLHelper(Context context, String name, int version,
			String createSQL, String nullColumnHack) {
		super(context, name, null, version);
		mTableName = name;
		mCreateSQL = createSQL;
		mNullColumn = nullColumnHack;
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(completeSQL(DROP_TABLE_SQL + mTableName));
		db.execSQL(mCreateSQL);
	}

	/**
	 * An upgrade drops and recreates the table, so all existing rows are lost.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public void importFromSQL(SQLiteDatabase db, String sql) {
		// The split is textual, so a semicolon inside a string literal breaks the statement;
		// String.split drops trailing empty pieces.
		String[] strings = sql.split(SEMICOLON);
		for (String string : strings) {
			db.execSQL(completeSQL(string));
		}
	}

	public void importFromStream(SQLiteDatabase db, InputStream is)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		ContentValues values = null;
		String line = null;
		db.beginTransaction();
		try {
			while ((line = reader.readLine()) != null) {
				// The default paresImportValues returns null, so nothing is inserted until a
				// subclass parses the lines.
				values = paresImportValues(line);
				if (values != null) {
					// insert returns -1 for a failed row instead of throwing, so that row is
					// skipped and the transaction still commits.
					db.insert(mTableName, mNullColumn, values);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			// Rolls back unless every line was read without an exception; closing the reader also
			// closes the stream.
			db.endTransaction();
			reader.close();
		}
	}

	public void importFromAssets(SQLiteDatabase db, String file)
			throws IOException {
		InputStream is = mContext.getAssets().open(file, AssetManager.ACCESS_STREAMING);
		importFromStream(db, is);
	}

	protected ContentValues paresImportValues(String line) {
		return null;
	}

	private String completeSQL(String sql) {
		return new StringBuilder(String.valueOf(sql)).append(SEMICOLON).toString();
	}

	private void start() {
		db = getWritableDatabase();
		cursor = null;
	}

	private void end() {
		if (db.isOpen()) {
			db.close();
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		cursor = null;
	}

	/**
	 * Alternates on each call: the first opens the writable database and returns true, the second
	 * closes the database and cursor and returns false, and the third opens them again. Calls must
	 * therefore come in pairs.
	 */
	protected boolean isReady() {
		Boolean isSuccess = true;
		if (!isActive) {
			isActive = true;
			start();
		} else {
			isSuccess = false;
			isActive = false;
			end();
		}
		return isSuccess;
	}

	/**
	 * Reads the current row of cursor, which nothing here sets to a non-null value, so these
	 * return null or 0 until a subclass assigns it.
	 */
	protected String getCursorString(String columnName) {
		return cursor != null ? cursor.getString(cursor
				.getColumnIndex(columnName)) : null;
	}

	protected int getCursorInt(String columnName) {
		return cursor != null ? cursor.getInt(cursor
				.getColumnIndex(columnName)) : 0;
	}

	protected long getCursorLong(String columnName) {
		return cursor != null ? cursor.getLong(cursor
				.getColumnIndex(columnName)) : 0;
	}
}
