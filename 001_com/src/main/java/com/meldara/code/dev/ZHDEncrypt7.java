package com.meldara.code.dev;

/**
 * Native decoding of a 21-digit registration key for a 7-digit device number.
 */
public class ZHDEncrypt7
{
	static
	{
		ZHDCodeBase.initLibrary();
	}

	public static native String decrypt21Code(String code, String device);
}
