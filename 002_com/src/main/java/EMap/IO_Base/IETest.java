/*
 * Thin wrapper around a native handle kept in priv, with an optional parent in ref. fun1 passes
 * the handles of its point arguments to native code and wraps the handle that comes back as a
 * standalone point, while fun2 wraps its result with this object as parent. finalize only clears
 * the fields and releases nothing native.
 */
package EMap.IO_Base;

public class IETest
{
	public IETest()
	{
		priv = 0;
	}

	protected long priv;
	protected Object ref;

	/**
	 * A zero handle is rejected, so a wrapper built this way always has a real handle and no
	 * parent.
	 */
	public IETest(long handle)
	{
		if (0 == handle)
			throw new IllegalArgumentException();

		priv = handle;
		ref = null;
	}

	/**
	 * Holding the parent in ref keeps it reachable for as long as this wrapper lives.
	 */
	public IETest(Object parent, long handle)
	{
		if (0 == handle || null == parent)
			throw new IllegalArgumentException();

		priv = handle;
		ref = parent;
	}

	@Override
	protected void finalize()
	{
		priv = 0;
		ref = null;
	}

	public long Priv()
	{
		return priv;
	}

	public Object Ref()
	{
		return ref;
	}

	/**
	 * arg4 and arg5 must not be null because Priv() is called on them; the result is built with
	 * the handle-only constructor, so it has no parent.
	 */
	public IEStruct.lPoint fun1(int arg1, String arg2, int[] arg3, IEStruct.lPoint arg4, IEStruct.lPoint arg5)
	{
		return new IEStruct.lPoint(_fun1TCURTSlPoint_t(this.priv, arg1, arg2, arg3, arg4.Priv(), arg5.Priv()));
	}

	private static native long _fun1TCURTSlPoint_t(long priv, int arg1, String arg2, int[] arg3, long arg4, long arg5);

	/**
	 * This object is passed as parent, so the returned point keeps it reachable.
	 */
	public IEStruct.lPoint fun2()
	{
		return new IEStruct.lPoint(this, _fun2REFFlPoint_t(this.priv));
	}

	private static native long _fun2REFFlPoint_t(long priv);

	public static String getTime()
	{
		return String.valueOf(System.currentTimeMillis());
	}
}
