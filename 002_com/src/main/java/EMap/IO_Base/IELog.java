/*
 * Static logging front that forwards info, warn and error calls to whatever ILog target init
 * installed; before init, or after init(null), each call returns 0 and logs nothing.
 */
package EMap.IO_Base;

public abstract class IELog
{
	public static final int VERBOSE = 2;
	public static final int DEBUG   = 3;
	public static final int INFO    = 4;
	public static final int WARN    = 5;
	public static final int ERROR   = 6;
	public static final int ASSERT  = 7;

	public static final int priority = INFO;

	/**
	 * One shared target for the whole process; each init call replaces it.
	 */
	private static ILog log = null;

	public static void init(ILog target)
	{
		log = target;
	}

	/**
	 * Verbose and debug messages are dropped and return 0 even when a target is set.
	 */
	public static int v(String tag, String msg)
	{
		return 0;
	}

	public static int d(String tag, String msg)
	{
		return 0;
	}

	public static int i(String tag, String msg)
	{
		return log == null ? 0 : log.i(tag, msg);
	}

	public static int w(String tag, String msg)
	{
		return log == null ? 0 : log.w(tag, msg);
	}

	public static int e(String tag, String msg)
	{
		return log == null ? 0 : log.e(tag, msg);
	}

	public interface ILog
	{
		int v(String tag, String msg);
		int d(String tag, String msg);
		int i(String tag, String msg);
		int w(String tag, String msg);
		int e(String tag, String msg);
	}
}
