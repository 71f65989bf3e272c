/*
 * Builds a request URL from sorted key-value parameters and fetches it through HTTPClientHelper.
 * Parameters come from setParam calls and, at each getRequest, from the subclass's public String
 * fields. getRequest then joins them as key=value pairs after getSever().
 */
package com.garsatro.utils.base;

import com.garsatro.utils.HTTPClientHelper;
import com.garsatro.utils.L;
import com.meldara.gpsmanager.rio.U;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseApi {

	private boolean makeSign;

	/**
	 * Sorted by key text, so the query order is fixed. Entries are never removed, so they persist
	 * across requests, and a repeated key overwrites the earlier value.
	 */
	protected TreeMap<String, String> params = new TreeMap<String, String>(
			new Comparator<Object>() {
				@Override
				public int compare(Object o1, Object o2) {
					return o1 != null && o2 != null ? String.valueOf(o1)
							.compareTo(String.valueOf(o2)) : 0;
				}

			});

	protected void setEncryptParam() throws IllegalArgumentException,
			IllegalAccessException {
		// getFields returns public fields, inherited and static ones included, and setParam keeps
		// only the String values. Example: public String name = " Bob " adds name=Bob.
		Field[] child = getClass().getFields();
		if (child != null) {
			for (Field f : child) {
				if (!f.isAccessible()) {
					setParam(f.getName(), f.get(BaseApi.this));

				}
			}
		}
	}

	/**
	 * Non-String values are dropped, and both key and value are trimmed; unlike the int and long
	 * overloads, this one returns nothing for chaining.
	 */
	public void setParam(String key, Object object) {
		if (object instanceof String && !U.isNull(key) && !U.isNull(object)) {
			this.params.put(key.trim(), String.valueOf(object).trim());
		}
	}

	public BaseApi setParam(String key, int num) {
		if (!U.isNull(key)) {
			this.params.put(key.trim(), U.toString(num));
		}
		return this;
	}

	public BaseApi setParam(String key, long num) {
		if (!U.isNull(key)) {
			this.params.put(key.trim(), U.toString(num));
		}
		return this;
	}

	public String getRequest() {
		try {
			setEncryptParam();
		} catch (Exception e) {
			L.e(e);
		}
		StringBuilder urlBuilder = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> iter = params.entrySet()
				.iterator(); iter.hasNext();) {
			Map.Entry<String, String> entry = iter.next();
			Object key = entry.getKey();
			// Only values are URL-encoded; keys go in as given.
			Object val = encodeValue(entry.getValue());
			urlBuilder.append("&" + key + "=" + val);
		}
		String reqURL = urlBuilder.toString();
		if (!"".equals(reqURL)) {
			// Drops the leading "&". For example, a=1 and b=2 give "a=1&b=2", appended to
			// getSever() with no "?" added; values are URL-encoded as UTF-8.
			reqURL = reqURL.replaceFirst("&", "");
		}
		return new StringBuilder(String.valueOf(getSever())).append(reqURL).toString();
	}

	private static String encodeValue(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public abstract String getSever();

	/**
	 * Each call rebuilds the URL, so the request reflects the current fields and params.
	 */
	public String getResponse() throws Exception {
		return HTTPClientHelper.getString(getRequest());
	}


	public InputStream getInputStream() throws Exception {
		return HTTPClientHelper.getInputStream(getRequest());
	}

}
