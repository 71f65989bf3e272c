package com.garsatro.utils.base;

import android.database.Cursor;

import java.util.LinkedHashMap;

public class BaseModel {
	/**
	 * Per instance, so the column indices come from the cursor this model is built from.
	 */
	private LinkedHashMap<String, Integer> mHash;
	private boolean getIndex = false;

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
