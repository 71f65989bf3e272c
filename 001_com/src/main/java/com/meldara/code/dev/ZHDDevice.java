/*
 * Static helpers return the phone's IMEI and its Wi-Fi MAC address as strings, turning any
 * exception into null, and expose a native device check. The static block loads the native
 * library, which checkZhdDevice needs before it can run.
 */
package com.meldara.code.dev;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device identity: IMEI, MAC address and the native device check.
 */
public class ZHDDevice
{
	static
	{
		ZHDCodeBase.initLibrary();
	}

	/**
	 * 读取imei，无权限或无电话模块时为 null
	 */
	public static String getDevImei(Context context)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static String getMacAddr(Context context)
	{
		try
		{
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// If getConnectionInfo returns null, the resulting exception lands in the catch and
			// the method returns null.
			return wm == null ? null : wm.getConnectionInfo().getMacAddress();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public static native boolean checkZhdDevice();
}
