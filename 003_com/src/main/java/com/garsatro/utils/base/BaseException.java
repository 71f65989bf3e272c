/*
 * Checked exception that stores an int id, read back through getId.
 */
package com.garsatro.utils.base;

public class BaseException extends Exception {
	private int res;

	public int getId() {
		return res;
	}

	public BaseException(int resId) {
		this.res = resId;
	}
}
