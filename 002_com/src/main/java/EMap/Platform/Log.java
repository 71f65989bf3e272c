/*
 * Forwards each of IELog's five levels to the matching android.util.Log call and returns that
 * call's result; Platform.init installs it.
 */
package EMap.Platform;

import EMap.IO_Base.IELog;

public class Log implements IELog.ILog{

	@Override
	public int v(String tag, String msg) {
		return android.util.Log.v(tag, msg);
	}

	@Override
	public int d(String tag, String msg) {
		return android.util.Log.d(tag, msg);
	}

	@Override
	public int i(String tag, String msg) {
		return android.util.Log.i(tag, msg);

	}

	@Override
	public int w(String tag, String msg) {
		return android.util.Log.w(tag, msg);

	}

	@Override
	public int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);

	}
	

}
