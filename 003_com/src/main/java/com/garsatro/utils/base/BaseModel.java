package com.garsatro.utils.base;

import android.database.Cursor;

import java.util.LinkedHashMap;

public class BaseModel {
	/**
	 * Static, so the column indices come from the first cursor only and are shared by every
	 * instance.
	 */
	private static LinkedHashMap<String, Integer> mHash;
	private static boolean getIndex = false;

	public BaseModel(Cursor cursor) {
		if (!getIndex) {
			String[] colName = cursor.getColumnNames();
			mHash = new LinkedHashMap<String, Integer>();
			for (String s : colName) {
				Integer i = cursor.getColumnIndexOrThrow(s);
				mHash.put(s, i);
			}
			getIndex = true;
		}
	}

	protected int indexOf(String name) {
		// An unknown column name unboxes null and throws NullPointerException.
		return mHash.get(name);
	}
}
