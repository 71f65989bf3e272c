/*
 * Wraps the gnssDev native library: openGnss and closeGnss pass '0' or '1' to openUART and log the
 * result, and gnssNodeState is true when getUART returns the null char.
 */
package com.meldara.lib.dev;

import android.util.Log;

public class GNSSDevNative {
	static {
		System.loadLibrary("gnssDev");
	}
	
	private static native char getUART();

	private static native int openUART(char state);
	
	public static boolean gnssNodeState(){
		return getUART()=='\0';
	}
	
	public static void openGnss(){
		char state = '0';
		int ret=openUART(state);
		Log.e("GNSSDevNative", String.format("ret = %d", ret));
	}
	
	public static void closeGnss(){
		char state = '1';
		int ret=openUART(state);
		Log.e("GNSSDevNative", String.format("ret = %d", ret));
	}
}
