package EMap.Platform;

import EMap.IO_Base.IELog;

public class Platform {
	public enum PLATFORM{
		ANDORID_OS,
		WINDOWS,
	}
	static public final String name="Android2.3.3";
	static public final PLATFORM platform=PLATFORM.ANDORID_OS;
	static private boolean isInited=false;
	/**
	 * The first call installs the Android logger and loads the native libraries. Later calls do
	 * nothing until release clears the flag, after which init repeats both steps.
	 */
	static public void init()
	{
		if(!isInited)
		{
			isInited=true;
			IELog.init(new Log());
			// 按列表顺序加载本地库
			for(String name:eMap_libs)
				System.loadLibrary(name);
		}
	}
	static public void release()
	{
		isInited=false;
	}
	final static public String eMap_libs[]={
		"emap_library",
		"emap_sqlite",
		"emap_plat",
		"emap_dev",
		"emap_jnic",
	};
}
