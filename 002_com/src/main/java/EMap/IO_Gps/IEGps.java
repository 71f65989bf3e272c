/*
 * Wraps a native GPS object behind the long handle priv and forwards every public call to a static
 * native method, passing priv as the first argument. An instance either creates its own handle
 * through Construct, leaving ref null, or adopts an existing handle together with an owner object
 * held in ref. finalize calls Destruct only in the first case, so adopted handles are left for
 * their owner to free. Struct arguments are passed as their Priv handles, not as Java objects, and
 * a null one throws before any native call.
 */
package EMap.IO_Gps;

import EMap.IO_Base.IEStruct;


public class IEGps
{
    protected long priv;
    protected Object ref;
    public IEGps()
    {
        priv = Construct();
    }
    public IEGps(Object pref, long ppriv)
    {
        // Both a nonzero handle and an owner are required, because a null ref would make finalize
        // destroy a handle this object did not create.
        if(0==ppriv || null==pref)
            throw new IllegalArgumentException();
        priv = ppriv;
        ref = pref;
    }
    @Override
    protected void finalize()
    {
        if(null==ref && 0!=priv)
            Destruct(priv);
        priv = 0;
        ref = null;
    }
	public long Priv() { return priv; }
	public Object Ref() { return ref; }



	public int Open(String szFilePath, int uFlag)
	{
		return _Open(priv, szFilePath, uFlag);
	}

	public void Close()
	{
		_Close(priv);
	}

	public int State()
	{
		return _State(priv);
	}

	public int GetNMEAData(byte[] sSend)
	{
		return _GetNMEAData(priv, sSend, sSend.length);
	}

	public int GetData(IEStruct.EGPS_SIGDATA sSend)
	{
		return _GetData(priv, sSend.Priv());
	}

	public int GetPosition(IEStruct.f64Point sSend)
	{
		return _GetPosition(priv, sSend.Priv());
	}

	public void SetSimu(String sFilePath)
	{
		_SetSimu(priv, sFilePath);
	}

	public int JWD2DD(double X1, double Y1, double[] pcntMmb, double[] pcntMlb, double Hang_, int city, IEStruct.EGPS_7PARAM param)
	{
		return _JWD2DD(priv, X1, Y1, pcntMmb, pcntMlb, Hang_, city, param.Priv());
	}

	public int DD2JWD(double X1, double Y1, double[] pcntMmb, double[] pcntMlb, double Hang_, int city, IEStruct.EGPS_7PARAM param)
	{
		return _DD2JWD(priv, X1, Y1, pcntMmb, pcntMlb, Hang_, city, param.Priv());		
	}

	private static native long Construct();
	private static native void Destruct(long priv);
	private static native int	_Open(long priv, String	szFilePath, int uFlag);
	private static native void	_Close(long priv);
	private static native int	_State(long priv);
	private static native int	_GetNMEAData(long priv, byte[]	sSend, int value);
	private static native int	_GetData(long priv, long sSend);
	private static native int	_GetPosition(long priv, long sSend);
	private static native void	_SetSimu(long priv, String	sFilePath);
	private static native int	_JWD2DD(long priv, double	dJingDu, double	dWeidu,	double[]	pcntMmb, double[]	pcntMlb, double	dHangXiang, int	iCity, long param);
	private static native int	_DD2JWD(long priv, double	X1, double	Y1,	double[] pcntMmb, double[]	pcntMlb, double	Hang_, int city, long param);	
}
