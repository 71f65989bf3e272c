package com.meldara.code.dev;

/**
 * Result of a registration submit: revalue is the result code, zhdcode the record read after it.
 */
public class ZHDCodeEx
{
	public int revalue;
	public ZHDCode zhdcode;
}
