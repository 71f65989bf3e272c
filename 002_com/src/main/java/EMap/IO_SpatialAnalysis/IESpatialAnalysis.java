/*
 * Provides point and line distances, line length, polygon perimeter and area, point-in-shape and
 * intersection tests, clipping, and polygon union as static methods backed by native code. Each
 * static method turns its Java geometry arguments into their Priv handles, with null becoming 0.
 * It then passes them to a native call, together with one analysis handle that the whole class
 * shares. That handle lives in static fields. Constructing an instance sets or creates it, and a
 * count of live instances decides when finalizing an instance destroys it. The static methods
 * therefore see a live handle only while at least one constructed instance has not yet been
 * finalized.
 */
package EMap.IO_SpatialAnalysis;

import EMap.IO_Base.IECore;
import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeatureClass;
import EMap.IO_GisDB.IEGeoLine;
import EMap.IO_GisDB.IEGeoPoint;
import EMap.IO_GisDB.IEGeoPolygon;

public class IESpatialAnalysis
{
	/**
	 * Runs once when the class is initialized, so IECore.init has already been called before any
	 * constructor or static method here reaches a native call.
	 */
	static
	{
		IECore.init();
	}

	/**
	 * Shared by every instance. The constructors that take a handle overwrite it, and the static
	 * methods use whichever handle was set last. It is 0 until an instance is created.
	 */
	protected static long priv;
	/**
	 * Parent reference stored by the two-argument constructor and cleared by the one-argument one.
	 * If it is non-null when the last instance is finalized, the shared native object is not
	 * destroyed and only the handle is zeroed.
	 */
	protected static Object ref;
	/**
	 * Number of constructed instances not yet finalized, changed only under the class lock;
	 * finalize destroys the shared handle only when this drops to 0.
	 */
	private static int count;

	public IESpatialAnalysis()
	{
		// Creates the shared handle only if none is set yet.
		synchronized (IESpatialAnalysis.class)
		{
			IESpatialAnalysis.count++;
			// Example: two no-argument constructions raise count to 2 but call Construct only
			// once, because the second finds the handle already set and reuses it.
			if (IESpatialAnalysis.priv == 0)
			{
				IESpatialAnalysis.priv = IESpatialAnalysis.Construct();
			}
		}
	}

	/**
	 * Adopts an existing native handle as the shared one, replacing whatever handle earlier
	 * instances created or set. Clearing ref marks it as a handle the last finalize will destroy.
	 */
	public IESpatialAnalysis(long priv)
	{
		synchronized (IESpatialAnalysis.class) { IESpatialAnalysis.count++; }
		if (priv == 0)
		{
			throw new IllegalArgumentException();
		}
		IESpatialAnalysis.priv = priv;
		IESpatialAnalysis.ref = null;
	}

	/**
	 * Like the one-argument constructor, but it stores ref, so the last finalize zeroes the shared
	 * handle without calling Destruct on it.
	 */
	public IESpatialAnalysis(Object ref, long priv)
	{
		synchronized (IESpatialAnalysis.class) { IESpatialAnalysis.count++; }
		if (0 == priv || ref == null)
		{
			throw new IllegalArgumentException();
		}
		IESpatialAnalysis.priv = priv;
		IESpatialAnalysis.ref = ref;
	}

	/**
	 * 销毁本地资源
	 */
	protected void finalize()
	{
		// The handle is static, so finalizing the last live instance with a null ref destroys the
		// shared native object and zeroes it for all callers.
		synchronized (IESpatialAnalysis.class)
		{
			// Example: with count 2, the first finalize leaves 1 and returns with the handle
			// untouched; the second reaches 0 and goes on to destroy or clear it.
			if (--IESpatialAnalysis.count > 0)
			{
				return;
			}
			if (ref == null && 0 != priv)
			{
				IESpatialAnalysis.Destruct(priv);
			}
			IESpatialAnalysis.priv = 0;
			IESpatialAnalysis.ref = null;
		}
	}

	/**
	 * 获取在C++侧的Priv
	 * 
	 * @return priv
	 */
	public long Priv()
	{
		// Every instance returns the same value, since the handle is class-wide rather than tied
		// to the instance it is called on.
		return IESpatialAnalysis.priv;
	}

	/**
	 * 获取父对象的引用
	 * 
	 * @return ref
	 */
	public Object Ref()
	{
		return IESpatialAnalysis.ref;
	}

	// ---------------------------------------------------
	// 点==>点
	// ---------------------------------------------------
	static public double Dist_PointToPoint(IEGeoPoint pnt1, IEGeoPoint pnt2)
	{
		// Each point is reduced to its native handle; a null point is not rejected here but passed
		// on as 0.
		long ppnt1 = 0;
		if (null != pnt1)
		{	
			ppnt1 = pnt1.Priv();
		}	
		long ppnt2 = 0;
		if (null != pnt2)
		{	
			ppnt2 = pnt2.Priv();
		}			
		// The shared analysis handle always goes first, followed by the two point handles in
		// argument order.
		return _Dist_PointToPoint(IESpatialAnalysis.priv,ppnt1,ppnt2);
	}

	// ---------------------------------------------------
	// 点==>折线
	// ---------------------------------------------------
	static public double Dist_PointToLine(IEGeoPoint pntPoint, IEGeoLine lineLine, IEGeoPoint pntReturn)
	{
		// Each of the three arguments is converted the same way, with null giving 0.
		long ppntPoint = 0;
		if (null != pntPoint)
		{	
			ppntPoint = pntPoint.Priv();
		}			
		long plineLine = 0;
		if (null != lineLine)
		{	
			plineLine = lineLine.Priv();
		}			
		// pntReturn is passed as a fourth handle, after the point and line; like the inputs, a
		// null one is sent as 0.
		long ppntReturn = 0;
		if (null != pntReturn)
		{	
			ppntReturn = pntReturn.Priv();
		}			

		return _Dist_PointToLine(IESpatialAnalysis.priv,ppntPoint,plineLine,ppntReturn);
	}

	// ---------------------------------------------------
	// 折线 获取长度
	// ---------------------------------------------------
	static public double GetLineLength(IEGeoLine lineLine)
	{
		// A null line is passed on as handle 0; the double result comes straight from the native
		// call.
		long plineLine = 0;
		if (null != lineLine)
		{	
			plineLine = lineLine.Priv();
		}					

		return _GetLineLength(IESpatialAnalysis.priv,plineLine);
	}

	// ---------------------------------------------------
	// 多边形 获取周长
	// ---------------------------------------------------
	static public double GetPolygonLength(IEGeoPolygon plgReg)
	{
		// The polygon handle is passed to a native call separate from the area one below, with
		// null becoming 0.
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		
		return _GetPolygonLength(IESpatialAnalysis.priv,pplgReg);
	}

	// ---------------------------------------------------
	// 多边形 获取面积
	// ---------------------------------------------------
	static public double GetPolygonArea(IEGeoPolygon plgReg)
	{
		// Same conversion as GetPolygonLength, but it reaches the native area call.
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		
		return _GetPolygonArea(IESpatialAnalysis.priv,pplgReg);
	}

	// ---------------------------------------------------
	// 判断点是否在矩形内
	// ---------------------------------------------------
	static public int IsPointInRect(IEGeoPoint pntPoint, IEStruct.f64Rect rtRect)
	{
		// The rectangle is an IEStruct.f64Rect that also carries a native handle, so it is passed
		// by Priv rather than as four coordinates.
		long ppntPoint = 0;
		if (null != pntPoint)
		{	
			ppntPoint = pntPoint.Priv();
		}	
		
		long prtRect = 0;
		if (null != rtRect)
		{	
			prtRect = rtRect.Priv();
		}	
		
		return _IsPointInRect(IESpatialAnalysis.priv,ppntPoint,prtRect);
	}

	// ---------------------------------------------------
	// 判断点是否在多边形内
	// ---------------------------------------------------
	static public int IsPointInPolygon(IEGeoPoint pntPoint, IEGeoPolygon plgReg)
	{
		// The polygon handle is read before the point handle, but the native call below takes the
		// point first.
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		
		long ppntPoint = 0;
		if (null != pntPoint)
		{	
			ppntPoint = pntPoint.Priv();
		}			
		// The argument order sent to native code is analysis handle, point, then polygon.
		return _IsPointInPolygon(IESpatialAnalysis.priv,ppntPoint,pplgReg);
	}

	// ---------------------------------------------------
	// 判断折线是否和矩形相交
	// ---------------------------------------------------
	static public int IsLineIntersectRect(IEGeoLine linLine, IEStruct.f64Rect rtRect)
	{
		// Both arguments become handles, with null giving 0, and are passed as line then
		// rectangle.
		long plinLine = 0;
		if (null != linLine)
		{	
			plinLine = linLine.Priv();
		}			
		long prtRect = 0;
		if (null != rtRect)
		{	
			prtRect = rtRect.Priv();
		}	
		return _IsLineIntersectRect(IESpatialAnalysis.priv,plinLine,prtRect);
	}

	// ---------------------------------------------------
	// 判断折线是否和多边形相交
	// ---------------------------------------------------
	static public int IsLineIntersectPolygon(IEGeoLine linLine, IEGeoPolygon plgReg)
	{
		// Line then polygon handles are passed in argument order; the int result comes straight
		// from native code.
		long plinLine = 0;
		if (null != linLine)
		{	
			plinLine = linLine.Priv();
		}					
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		return _IsLineIntersectPolygon(IESpatialAnalysis.priv,plinLine,pplgReg);
	}

	// ---------------------------------------------------
	// 判断多边形是否和矩形相交
	// ---------------------------------------------------
	static public int IsPolygonIntersectRect(IEGeoPolygon plgReg, IEStruct.f64Rect rtRect)
	{
		// Polygon then rectangle handles, converted the same way as the other tests.
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		
		long prtRect = 0;
		if (null != rtRect)
		{	
			prtRect = rtRect.Priv();
		}	
		return _IsPolygonIntersectRect(IESpatialAnalysis.priv,pplgReg,prtRect);
	}

	// ---------------------------------------------------
	// 判断多边形是否和多边形相交
	// ---------------------------------------------------
	static public int IsPolygonIntersectPolygon(IEGeoPolygon plgReg, IEGeoPolygon plgReg2)
	{
		// Both polygons are converted independently, so either can be null and be passed as 0.
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		
		long pplgReg2 = 0;
		if (null != plgReg2)
		{	
			pplgReg2 = plgReg2.Priv();
		}
		
		return _IsPolygonIntersectPolygon(IESpatialAnalysis.priv,pplgReg,pplgReg2);
	}

	// ---------------------------------------------------
	// 折线被矩形裁剪
	// ---------------------------------------------------
	static public int ClipLineByRect(IEGeoLine linLine, IEStruct.f64Rect rtRect, IEGeoLine linCollect)
	{
		// The source line and the rectangle are the first two handles passed.
		long plinLine = 0;
		if (null != linLine)
		{	
			plinLine = linLine.Priv();
		}					
		long prtRect = 0;
		if (null != rtRect)
		{	
			prtRect = rtRect.Priv();
		}	
		// linCollect is passed as the last handle, converted like the inputs, so a null collector
		// is sent as 0.
		long plinCollect = 0;
		if (null != linCollect)
		{	
			plinCollect = linCollect.Priv();
		}	
		return _ClipLineByRect(IESpatialAnalysis.priv,plinLine,prtRect,plinCollect);
	}

	// ---------------------------------------------------
	// 折线被多边形裁剪
	// ---------------------------------------------------
	static public int ClipLineByPolygon(IEGeoLine linLine, IEGeoPolygon plgReg, IEGeoLine linCollect)
	{
		// Same layout as ClipLineByRect, with a polygon handle in place of the rectangle.
		long plinLine = 0;
		if (null != linLine)
		{	
			plinLine = linLine.Priv();
		}					
		long pplgReg = 0;
		if (null != plgReg)
		{	
			pplgReg = plgReg.Priv();
		}	
		// linCollect is passed last, with null sent as 0.
		long plinCollect = 0;
		if (null != linCollect)
		{	
			plinCollect = linCollect.Priv();
		}	
		return _ClipLineByPolygon(IESpatialAnalysis.priv,plinLine,pplgReg,plinCollect);
	}

	// ---------------------------------------------------
	// 多边形被矩形裁剪
	// ---------------------------------------------------
	static public int ClipPolygonByRect(IEGeoPolygon srcPlgReg, IEStruct.f64Rect rtRect, IEGeoPolygon dstPlgReg)
	{
		// The source polygon and rectangle handles come first.
		long psrcPlgReg = 0;
		if (null != srcPlgReg)
		{	
			psrcPlgReg = srcPlgReg.Priv();
		}	
		
		long prtRect = 0;
		if (null != rtRect)
		{	
			prtRect = rtRect.Priv();
		}	
		
		// dstPlgReg goes last, converted like the inputs.
		long pdstPlgReg = 0;
		if (null != dstPlgReg)
		{	
			pdstPlgReg = dstPlgReg.Priv();
		}	
		
		return _ClipPolygonByRect(IESpatialAnalysis.priv,psrcPlgReg,prtRect,pdstPlgReg);
	}

	// ---------------------------------------------------
	// 多边形被多边形裁剪
	// ---------------------------------------------------
	static public int ClipPolygonByPolygon(IEGeoPolygon srcPlgReg, IEGeoPolygon plgCondReg, IEGeoPolygon dstPlgReg)
	{
		// The source polygon comes first, then the condition polygon.
		long psrcPlgReg = 0;
		if (null != srcPlgReg)
		{	
			psrcPlgReg = srcPlgReg.Priv();
		}	
		
		long pplgCondReg = 0;
		if (null != plgCondReg)
		{	
			pplgCondReg = plgCondReg.Priv();
		}
		
		// The destination polygon handle is passed last, with null sent as 0.
		long dstPlgRegg2 = 0;
		if (null != dstPlgReg)
		{	
			dstPlgRegg2 = dstPlgReg.Priv();
		}
		return _ClipPolygonByPolygon(IESpatialAnalysis.priv,psrcPlgReg,pplgCondReg,dstPlgRegg2);
	}

	// ---------------------------------------------------
	// 要素类被要素类裁剪
	// ---------------------------------------------------
	static public int ClipFeatureClass(IEFeatureClass pSrcFeaCls, IEFeatureClass pFilFeaCls, IEFeatureClass pDstFeaCls)
	{
		// Works on whole feature classes rather than single geometries; each one is passed by its
		// Priv handle.
		long psrcFeaCls = 0;
		if (null != pSrcFeaCls)
		{	
			psrcFeaCls = pSrcFeaCls.Priv();
		}	
		
		long pfilFeaCls = 0;
		if (null != pFilFeaCls)
		{	
			pfilFeaCls = pFilFeaCls.Priv();
		}	
		
		// The destination feature class handle is passed last, with null sent as 0.
		long pdstFeaCls = 0;
		if (null != pDstFeaCls)
		{	
			pdstFeaCls = pDstFeaCls.Priv();
		}	
		
		return _ClipFeatureClass(IESpatialAnalysis.priv,psrcFeaCls,pfilFeaCls,pdstFeaCls);
	}
	
	// ---------------------------------------------------
	// 多边形被多边形合并
	// ---------------------------------------------------
	static public int UnionPolygon(IEGeoPolygon polygon1, IEGeoPolygon polygon2, IEGeoPolygon result)
	{
		// The two input polygons are passed first, in argument order.
		long ppolygon1 = 0;
		if (null != polygon1)
		{	
			ppolygon1 = polygon1.Priv();
		}	
		
		long ppolygon2 = 0;
		if (null != polygon2)
		{	
			ppolygon2 = polygon2.Priv();
		}	
		
		// result is passed as the fourth handle, after the two inputs.
		long presult = 0;
		if (null != result)
		{	
			presult = result.Priv();
		}	
		
		return _UnionPolygon(IESpatialAnalysis.priv,ppolygon1,ppolygon2,presult);
	}

	// ---------------------------------------------------------------------
	// JNI实现声明
	// ---------------------------------------------------------------------
	private static native long Construct();
	/**
	 * Called only from finalize, for the last live instance, and only when ref is null.
	 */
	private static native void Destruct(long priv);
	/**
	 * Every operation from here on takes the shared analysis handle first, followed by geometry
	 * handles in the order its public wrapper builds them.
	 */
	private static native int _ClipFeatureClass(long priv, long pSrcFeaCls, long pFilFeaCls, long pDstFeaCls);
	private static native int _ClipLineByPolygon(long priv, long linLine, long plgReg, long linCollect);
	private static native int _ClipLineByRect(long priv, long linLine, long rt, long linCollect);
	private static native int _ClipPolygonByPolygon(long priv, long srcPlgReg, long plgReg, long dstReg);
	private static native int _ClipPolygonByRect(long priv, long srcPlgReg, long rt, long dstPlgReg);
	private static native double _Dist_PointToLine(long priv, long ppntPoint, long plineLine, long ppntReturn);
	private static native double _Dist_PointToPoint(long priv, long ppntPoint1, long ppntPoint2);
	private static native double _GetLineLength(long priv, long plineLine);
	private static native double _GetPolygonArea(long priv, long pplgReg);
	private static native double _GetPolygonLength(long priv, long pplgReg);
	private static native int _IsLineIntersectPolygon(long priv, long plinLine, long pplgReg);
	private static native int _IsLineIntersectRect(long priv, long pLine, long pRect);
	private static native int _IsPointInPolygon(long priv, long ppntPoint, long pplgReg);
	private static native int _IsPointInRect(long priv, long ppntPoint, long pRect);
	private static native int _IsPolygonIntersectPolygon(long priv, long pplgReg1, long pplgReg2);
	private static native int _IsPolygonIntersectRect(long priv, long pplgReg, long prtRect);
	private static native int _UnionPolygon(long priv, long polygon1, long polygon2, long result);

}
