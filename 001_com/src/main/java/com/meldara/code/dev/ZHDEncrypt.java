package com.meldara.code.dev;

/**
 * Native decoding of a 24-digit registration key.
 */
public class ZHDEncrypt
{
	static
	{
		ZHDCodeBase.initLibrary();
	}

	public static native String compute(String code);
}
