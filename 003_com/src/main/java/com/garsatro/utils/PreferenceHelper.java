/*
 * Gives boolean get and put over the default preferences file, which the constructor opens once
 * per helper.
 */
package com.garsatro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default shared preferences.
 */
public class PreferenceHelper {
	private final SharedPreferences mPreferences;

	private PreferenceHelper(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static PreferenceHelper create(Context context) {
		return new PreferenceHelper(context);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// apply updates the in-memory value at once, so a following getBoolean sees it, and writes
		// to disk in the background without reporting failure.
		mPreferences.edit().putBoolean(key, value).apply();
	}
}
