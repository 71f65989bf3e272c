package com.meldara.core.data;

/**
 * Holder that lets a method hand a value back through a parameter (an in/out argument).
 */
public final class RefObject<T>
{
	public T argvalue;

	public RefObject(T refarg)
	{
		argvalue = refarg;
	}
}
