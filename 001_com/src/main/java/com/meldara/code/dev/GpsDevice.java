package com.meldara.code.dev;

/**
 * Native access to the GNSS module control line.
 */
public class GpsDevice
{
	static
	{
		ZHDCodeBase.initLibrary();
	}

	/**
	 * 读取控制线，1 表示扩展模块
	 */
	public static native int readGnssmodule();
}
