/*
 * Vector marker part holding fill and pen colours, pen width, a vector type and a list of points
 * in a native object. Colours are converted to and from Android ints at the boundary. Points
 * travel as IEStruct arrays built over a native pointer.
 */
package EMap.IO_Systemlib;

import EMap.IO_Base.IEStruct;

public class IEMarkerPartVector extends IEMarkerPart {

	/**
	 * Allocates and owns a new native part, which finalize later destroys.
	 */
	public IEMarkerPartVector(){priv = Construct();}
	public IEMarkerPartVector(long priv)
	{ 
	   if(0==priv) throw new IllegalArgumentException();
	   this.priv=priv;
	   this.ref=null;
	}
	public IEMarkerPartVector(Object ref,long priv)
	{
		if(0==priv) throw new IllegalArgumentException();
		if(ref==null) throw new IllegalArgumentException();
		this.priv=priv;
		this.ref=ref;
	}
	protected void finalize() 
	{
		if(null==ref  &&  0!=priv){Destruct(priv); }
		priv=0;
	    ref=null;
	}

	public void Release()
	{
		 _Release(priv);
	}

	public int GetFillColor()
	{
		// The native value is in the common format and is converted back to an Android colour int.
		int nColor = _GetFillColor(priv) ;
		return IESymbol_base.getAndroidColorFromCommonColor(nColor);
	}
	public int GetPenColor()
	{
		int nColor = _GetPenColor(priv) ;
		return IESymbol_base.getAndroidColorFromCommonColor(nColor);
	}
	public double GetPenWidth()
	{
		return _GetPenWidth(priv) ;
	}
	public int GetVectorType()
	{
		return _GetVectorType(priv) ;
	}
	public int GetPointCount()
	{
		return _GetPointCount(priv) ;
	}
	public IEStruct.Array<IEStruct.f64Point> GetPoints(){
		// A zero pointer from native code means no point data and yields null.
		long p = _GetPointsREFFf64Point_t(priv);
		// The array is tied to this part as its owner, with its length read from the point count
		// at call time.
		return (p==0?null:
				new IEStruct.Array<IEStruct.f64Point>(this,IEStruct.f64Point.class,
						            _GetPointCount(priv),p));}
	public void SetPoints(IEStruct.Array<IEStruct.f64Point> pts)
	{
		// A null array is sent as handle 0; otherwise pts.Priv() passes the struct's native
		// handle.
		long p =(pts==null? 0:pts.Priv());
		_SetPoints(priv,p);
	}
	public void SetFillColor( int color )
	{
		int nColor = IESymbol_base.convertAndroidColorToCommonColor(color);
		_SetFillColor(priv, nColor);
	}	
	public void SetPenColor( int color )
	{
		int nColor = IESymbol_base.convertAndroidColorToCommonColor(color);
		_SetPenColor(priv, nColor);
	}	
	public void SetPenWidth( double dPenWidth )
	{
		_SetPenWidth(priv, dPenWidth);
	}	
	public void SetVectorType( int nVectorType )
	{
		_SetVectorType(priv, nVectorType);
	}	
	/**
	 * The count is set separately from the point data given to SetPoints.
	 */
	public void SetPointCount( int count )
	{
		_SetPointCount(priv, count);
	}	
    
    
	private static native long Construct();
	private static native void Destruct(long priv);
	private static native void _Release(long priv);
	private static native int _GetFillColor(long priv);
	private static native int _GetPenColor(long priv);
	private static native double _GetPenWidth(long priv);
	private static native int _GetVectorType(long priv);
	private static native int _GetPointCount(long priv);
	private static native long _GetPointsREFFf64Point_t(long priv);
	private static native void _SetFillColor( long priv, int color );
	private static native void _SetPenColor( long priv, int color );
	private static native void _SetPenWidth( long priv, double dPenWidth );
	private static native void _SetVectorType( long priv, int nVectorType );
	private static native void _SetPointCount( long priv, int count );
	private static native void _SetPoints( long priv, long pts );


}
