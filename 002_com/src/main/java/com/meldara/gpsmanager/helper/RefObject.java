/*
 * Holds one public value that both caller and callee can read and reassign.
 */
package com.meldara.gpsmanager.helper;

/**
 * 用于模拟引用传参的包装对象
 */
public final class RefObject<T>
{
	public T argvalue;

	public RefObject(T refarg)
	{
		argvalue = refarg;
	}
}
