/*
 * Base wrapper for one part of a point symbol, built like IELinePart. priv holds the native handle
 * and ref marks a borrowed one. Each getter or setter forwards priv to a native function.
 * GetPartStyle turns the stored int into a PNT_SYMBOL_TYPE.
 */
package EMap.IO_Systemlib;

public class IEMarkerPart
{

	/**
	 * No native part is attached; priv 0 is the value that the other constructors refuse.
	 */
	public IEMarkerPart()
	{
		priv = 0;
	}

	public IEMarkerPart(long priv)
	{
		if (0 == priv)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = null;
	}

	public IEMarkerPart(Object ref, long priv)
	{
		if (0 == priv)
			throw new IllegalArgumentException();

		if (ref == null)
			throw new IllegalArgumentException();
		this.priv = priv;
		this.ref = ref;
	}

	@SuppressWarnings("unchecked")
	public <T extends IEMarkerPart> T As(Class<T> type)
	{
		T a = null;

		try
		{
			a = type.newInstance();
			// A subclass default constructor has already allocated a native part. finalize
			// releases it before the shared handle is adopted, and ref = this makes the result a
			// non-owning view that keeps the source reachable.
			if (a.priv != 0) a.finalize();
			a.priv = priv;
			a.ref = this;
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}

		// On reflection failure the stack trace is printed and null comes back.
		return a;

	}

	protected void finalize()
	{
		priv = 0;
		ref = null;
	}

	public long Priv()
	{
		return this.priv;
	}

	public Object Ref()
	{
		return this.ref;
	}

	protected long priv;
	protected Object ref;

	public void Release()
	{
		_Release(priv);
	}

	public int GetID()
	{
		return _GetID(priv);
	}

	public IESymbol_base.PNT_SYMBOL_TYPE GetPartStyle()
	{
		return IESymbol_base.PNT_SYMBOL_TYPE.fromInt(_GetPartStyle(priv));
	}

	public double GetAngle()
	{
		return _GetAngle(priv);
	}

	public double GetOffsetX()
	{
		return _GetOffsetX(priv);
	}

	public double GetOffsetY()
	{
		return _GetOffsetY(priv);
	}

	public void SetID(int id)
	{
		_SetID(priv, id);
	}

	public void SetAngle(double dAngle)
	{
		_SetAngle(priv, dAngle);
	}

	public void SetOffsetX(double dOffsetX)
	{
		_SetOffsetX(priv, dOffsetX);
	}

	public void SetOffsetY(double dOffsetY)
	{
		_SetOffsetY(priv, dOffsetY);
	}

	private static native void _Release(long priv);

	private static native int _GetID(long priv);

	private static native int _GetPartStyle(long priv);

	private static native double _GetAngle(long priv);

	private static native double _GetOffsetX(long priv);

	private static native double _GetOffsetY(long priv);

	private static native void _SetID(long priv, int id);

	private static native void _SetAngle(long priv, double dAngle);

	private static native void _SetOffsetX(long priv, double dOffsetX);

	private static native void _SetOffsetY(long priv, double dOffsetY);

}
