/*
 * Loads five native libraries in a fixed order the first time initLibrary runs; the static flag
 * makes later calls do nothing.
 */
package com.meldara.code.dev;

public class ZHDCodeBase
{
	private static boolean mIsLoadLibrary = false;
	public static void initLibrary(){
	    if(!mIsLoadLibrary)
	    {
	    	System.loadLibrary("zhddevice");
	    	System.loadLibrary("zhdgpsdevice");
	    	System.loadLibrary("zhdregen");
	    	System.loadLibrary("zhdregen7");
	    	System.loadLibrary("zhdregproto");
	    	mIsLoadLibrary = true;
	    }
	}
}
