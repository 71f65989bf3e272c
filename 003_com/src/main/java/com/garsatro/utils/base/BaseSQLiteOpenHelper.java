package com.garsatro.utils.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the framework's database helpers: opens, creates and upgrades the named database.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

	public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
}
