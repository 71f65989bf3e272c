package com.garsatro.utils.base;

import java.io.Serializable;

/**
 * The parameters of a task sent to another class in a broadcast.
 */
public class BaseSerializable implements Serializable {
	private static final long serialVersionUID = 1L;
	public Object[] params;

	public BaseSerializable(Object[] params) {
		this.params = params;
	}
}
