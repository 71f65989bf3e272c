/*
 * Intent extra keys under which sendTask stores its task and its flag.
 */
package com.garsatro.utils.base;

public class Base {
	public static final String EXTRA_TASK = "async_task";

	public static final String EXTRA_FLAG = "async_flag";
}
