/*
 * Converts between Java objects and JSON text with Gson; the list reader walks a JSON array with
 * org.json and maps each element object to the requested class one at a time.
 */
package com.garsatro.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.meldara.gpsmanager.rio.U;

public class JSONHelper {
	public static String parseObj2Json(Object obj) {
		String strJson = null;
		if (obj == null) {
			return strJson;
		}
		 Gson gson = new Gson();
		 strJson = gson.toJson(obj);
		 return strJson;
	}
	public static <T> Object parseJson2Obj(String strJson, Class<T> aClass) {
		// Null or empty text returns null before Gson is created.
		if (TextUtils.isEmpty(strJson)) return null;
		Object obj = null;
		Gson gson = new Gson();
		// The result is typed Object, so callers must cast it to the class they passed.
		obj = gson.fromJson(strJson, aClass);
		return obj;
	}

	public static <T> ArrayList<T> parseJson2List(String strJson, Class<T> aClass) throws JSONException {
		if (TextUtils.isEmpty(strJson)) return null;
		ArrayList<T> list = null;
		Gson gson = new Gson();
		list = new ArrayList<T>();
			JSONArray entries = new JSONArray(strJson);
		for (int i = 0; i < entries.length(); i++) {
			// The cast requires every array element to be a JSON object; a number or string
			// element throws ClassCastException.
			JSONObject objItem = (JSONObject) entries.get(i);
			if (U.notNull(objItem)) {
				T obj = gson.fromJson(objItem.toString(), aClass);
				list.add(obj);
			}
		}
		return list;
	}
}
