package EMap.IO_MapView;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IEFeature;
import EMap.IO_GisDB.IEFeatureSet;
import EMap.IO_GisDB.IERow;
import EMap.IO_Map.IELayerVectorEd2;
import EMap.IO_Map.IEMap;

/**
 * A native editing tool. Handles made by the type and layer constructor or by the single-handle
 * constructor are owned and destroyed in finalize.
 */
public class IEGisTool {

	/**
	 * Java-side record of the layer, set only by the constructor and by a successful SetLayer.
	 */
	IELayerVectorEd2 mLayer = null;

	protected long priv;
	protected Object ref;

	private static native long Construct(int nOperType,
			long layer);

	private static native void Destruct(long priv);

	// other function:
	private static native int _ClearHitSelExFeature(long priv);

	private static native int _ClearRectSelExFeatureSet(long priv);

	private static native void _CommitGeo(long priv);

	private static native void _CommitPart(long priv);

	private static native int _GetAddPntDirection(long priv);

	private static native int _GetChangedData(long priv, long changedData);

	private static native int _GetDelIndexes(long priv, int[] indexes);

	private static native long _GetFeatureREFFIEFeature(long priv);

	private static native long _GetFeatureSetREFFIEFeatureSet(long priv);

	private static native long _GetHitSelExFeature(long priv);

	private static native double _GetMeasureResult(long priv, long nPt,
			int nType, long spaRef, int nFlag);

	private static native int _GetPoints4(long priv, long[] pDstPoints4D,
			int nMaxPtNum);

	private static native int _GetPointsNum(long priv);

	private static native long _GetRectSelExFeatureSet(long priv);

	private static native long _GetRowREFFIERow(long priv);

	private static native int _GetSelectPntIndex(long priv);

	private static native int _GetSnapNodes(long priv, long[] pDstPoints4D,
			int nMaxPtNum);

	private static native int _GetSnapNodes2D(long priv, long[] pDstPoints2D,
			int nMaxPtNum);

	private static native int _GetSnapNodesCount(long priv);

	private static native long _GetSnapNodesFeatureREFFIEFeature(long priv);

	private static native int _GetToolsGeometries(long priv,
			long geoIndex);

	// other function:
	private static native void _OnCancel(long priv);

	private static native int _OnConfirm(long priv);

	private static native int _OnLButtonDown(long priv, int k_state,
			long point);

	private static native int _OnLButtonUp(long priv, int k_state, long point);

	private static native int _OnMouseMove(long priv, int k_state, long point);

	private static native int _Redo(long priv);

	private static native int _SetAddPntDirection(long priv, int nPntDirect);

	private static native int _SetFeature(long priv, long aFeature);

	private static native int _SetFeatureSet(long priv, long aFeatureSet);

	private static native int _SetLayer(long priv, long layer);

	private static native int _SetMap(long priv, long map);

	private static native int _SetOperType(long priv, int nOperType);

	private static native int _SetPoints(long priv, long[] pSrcBasePoints,
			int nCount);

	private static native int _SetRow(long priv, long aRow);

	private static native int _SetScale(long priv, double v);

	private static native int _SetSnapNodesFeature(long priv,
			long aFeature);

	private static native int _SetTolerance(long priv, int nTolerance);

	private static native int _Undo(long priv);

	/**
	 * A null layer is passed as 0. nOperType must be non-null.
	 */
	public IEGisTool(IEMapView_Base.EMAP_TOOL nOperType, IELayerVectorEd2 layer) {
		this.mLayer = layer;
		priv = Construct(nOperType.native_code, (layer == null) ? 0
				: layer.Priv());
	}

	public IEGisTool(long aPriv) {
		if (aPriv == 0) {
			throw new IllegalArgumentException();
		}
		priv = aPriv;
		ref = null;
	}

	public IEGisTool(Object aRef, long aPriv) {
		if (0 == aPriv || null == aRef) {
			throw new IllegalArgumentException();
		}

		priv = aPriv;
		ref = aRef;
	}

	protected void finalize() {
		if (null == ref && 0 != priv)
			Destruct(priv);
		priv = 0;
		ref = null;
	}

	public long Priv() {
		return priv;
	}

	public Object Ref() {
		return ref;
	}

	/**
	 * layer must be non-null. mLayer changes only when the native call returns nonzero.
	 */
	public boolean SetLayer(IELayerVectorEd2 layer) {
		int n = _SetLayer(priv, layer.Priv());
		if (n != 0)
			mLayer = layer;
		return n != 0;
	}

	public IELayerVectorEd2 GetLayer() {
		return mLayer;
	}

	/**
	 * A null array throws. An empty array is passed with count 0. Every element must be non-null.
	 */
	public int AddPoints(IEStruct.l4Point[] pPoints) {
		if (pPoints == null) {
			throw new IllegalArgumentException();
		}
		long[] point_ptr = new long[pPoints.length];
		for (int i = 0; i < pPoints.length; i++) {
			point_ptr[i] = pPoints[i].Priv();
		}
		return _SetPoints(priv, point_ptr, pPoints.length);
	}

	/**
	 * Reads the count first, then allocates that many points for the native side to fill. A
	 * non-positive fill result yields null. A smaller positive result still returns the full
	 * array, for example a count of 5 and a result of 3 leave the last 2 points unfilled.
	 */
	public IEStruct.l4Point[] GetPoints() {
		IEStruct.l4Point[] points = null;
		int n = GetPointsNum();
		if (n > 0) {
			points = new IEStruct.l4Point[n];
			long[] point_ptr = new long[n];
			for (int i = 0; i < n; i++) {
				points[i] = new IEStruct.l4Point();
				point_ptr[i] = points[i].Priv();
			}
			n = _GetPoints4(priv, point_ptr, n);
			if (n <= 0)
				points = null;
		}
		return points;
	}

	/**
	 * 功 能 : 获取工具当前的对象点数；
	 * 
	 * 返 回 值 : 返回当前的对象点数；
	 * 
	 * **/
	public int GetPointsNum() {
		return _GetPointsNum(priv);
	}

	/**
	 * 功 能 : 设置新的属性表；
	 * 
	 * 参 数 : mRow – 新的属性表；
	 * 
	 * 返 回 值 : 返回1表示成功，其它表示失败；
	 * 
	 * **/
	public int SetRow(IERow mRow) {
		// A null row is passed as 0.
		long row = (mRow != null) ? mRow.Priv() : 0L;
		return _SetRow(priv, row);
	}

	/**
	 * 功 能 : 获取工具当前的属性表；
	 * 
	 * 返 回 值 : 返回当前的属性表；
	 * 
	 * **/
	public IERow GetRow() {
		long row = _GetRowREFFIERow(priv);
		return ((row == 0) ? null : new IERow(this, row));
	}

	/**
	 * 功 能 : 实现左键按下操作；
	 * 
	 * 参 数 : nFlags – 当前虚拟键状态；in_point – 当前鼠标的屏幕坐标；
	 * 
	 * 返 回 值 : 返回值：若按下左键的有效操作时返回>0，其它情况时返回0；
	 * 
	 * **/
	public int OnLButtonDown(int nFlags, IEStruct.lPoint in_point) {
		// in_point must be non-null; the same holds for OnMouseMove and OnLButtonUp.
		long point_ptr = in_point.Priv();
		return _OnLButtonDown(priv, nFlags, point_ptr);
	}

	/**
	 * 功 能 : 实现光标移动功能，绘制临时图形；
	 * 
	 * 参 数 : nFlags – 当前虚拟键状态；in_point – 当前鼠标的屏幕坐标；
	 * 
	 * 返 回 值 : 返回值：若执行了有效操作时返回>0，其它情况时返回0；
	 * 
	 * **/
	public int OnMouseMove(int nFlags, IEStruct.lPoint in_point) {
		long point_ptr = in_point.Priv();
		return _OnMouseMove(priv, nFlags, point_ptr);
	}

	/**
	 * 功 能 : 实现左键按起操作；
	 * 
	 * 参 数 : nFlags – 当前虚拟键状态；in_point – 当前鼠标的屏幕坐标；
	 * 
	 * 返 回 值 : 返回值：若按起左键的有效操作时返回>0，其它情况时返回0；
	 * 
	 * **/
	public int OnLButtonUp(int nFlags, IEStruct.lPoint in_point) {
		long point_ptr = in_point.Priv();
		return _OnLButtonUp(priv, nFlags, point_ptr);
	}

	/**
	 * 功 能 : 实现回车响应功能；
	 * 
	 * 返 回 值 : 返回值 1：表示成功，其它表示失败；
	 * 
	 * **/
	public int OnConfirm() {
		return _OnConfirm(priv);
	}

	/**
	 * 功 能 : 实现放弃响应功能；
	 * 
	 * **/
	public void OnCancel() {
		_OnCancel(priv);
	}

	public int GetSelectPntIndex() {
		return _GetSelectPntIndex(priv);
	}

	/**
	 * 功 能 : 获取画点方向标识；
	 * 
	 * 返 回 值 : 返回-1：表示逆时针，1：表示顺时钟，2表示正在画点中；
	 * 
	 * **/
	public int GetAddPntDirection() {
		return _GetAddPntDirection(priv);
	}

	/**
	 * 功 能 : 设置画点方向标识；
	 * 
	 * 参 数 : nPntDirect – 画点方向；
	 * 
	 * 返 回 值 : 返回1表示设置成功；
	 * 
	 * **/
	public int SetAddPntDirection(int nPntDirect) {
		return _SetAddPntDirection(priv, nPntDirect);
	}

	/**
	 * 功 能 : 设置工具类型；
	 * 
	 * 参 数 : nOperType – 工具类型；
	 * 
	 * 返 回 值 : 返回1表示成功，其它表示失败；
	 * 
	 * **/
	public int SetOperType(IEMapView_Base.EMAP_TOOL nOperType) {
		return _SetOperType(priv, nOperType.native_code);
	}

	/**
	 * 功 能 : 设置选择集；
	 * 
	 * 参 数 : pFeatureSet – 选择集；
	 * 
	 * 返 回 值 : 返回true表示成功，其它表示失败；
	 * 
	 * **/
	public boolean SetFeatureSet(IEFeatureSet pFeatureSet) {
		long FeatureSet = (pFeatureSet != null) ? pFeatureSet.Priv() : 0L;
		// Any nonzero native result is reported as true, not only 1.
		return _SetFeatureSet(priv, FeatureSet) != 0;
	}

	/**
	 * 功 能 : 设置岛的属性选择集；
	 * 
	 * 参 数 : aFeature – 属性选择集；
	 * 
	 * 返 回 值 : 返回true表示成功，其它表示失败；
	 * 
	 * **/
	public boolean SetFeature(IEFeature aFeature) {
		long Feature = (aFeature != null) ? aFeature.Priv() : 0L;
		return _SetFeature(priv, Feature) != 0;

	}

	/**
	 * 功 能 : 获取选择集；
	 * 
	 * 返 回 值 : 返回当前选择集；
	 * 
	 * **/
	public IEFeatureSet GetFeatureSet() {
		long FeatureSet = _GetFeatureSetREFFIEFeatureSet(priv);
		// The wrapper is built with this tool as its reference.
		return ((FeatureSet != 0) ? new IEFeatureSet(this, FeatureSet) : null);
	}

	/**
	 * 功 能 : 获取岛的属性选择集；
	 * 
	 * 返 回 值 : 返回当前属性选择集；
	 * 
	 * **/
	public IEFeature GetFeature() {
		long Feature = _GetFeatureREFFIEFeature(priv);
		return ((Feature != 0) ? new IEFeature(this, Feature) : null);

	}

	/**
	 * 功 能 : 设置使用捕捉功能的比率；
	 * 
	 * 参 数 : v – 使用捕捉功能的比率；
	 * 
	 * 返 回 值 : 返回执行结果返回值；
	 * 
	 * **/
	public int SetScale(double v) {
		return _SetScale(priv, v);
	}

	/**
	 * 功 能 : 设置捕捉范围；
	 * 
	 * 参 数 : nTolerance – 捕捉范围；
	 * 
	 * 返 回 值 : 返回执行结果返回值；
	 * 
	 * **/
	public int SetTolerance(int nTolerance) {
		return _SetTolerance(priv, nTolerance);
	}

	/**
	 * 功 能 : 设置当前地图；
	 * 
	 * 参 数 : pMap – 当前地图；
	 * 
	 * 返 回 值 : 返回执行结果返回值；
	 * 
	 * **/
	public int SetMap(IEMap pMap) {
		// A null map is passed as 0.
		long map = (pMap != null) ? pMap.Priv() : 0L;
		return _SetMap(priv, map);
	}

	/**
	 * 功 能 : 在当前图形操作的线初提交后调用；提交鼠标点击后产生的新的线；
	 * 
	 * **/
	public void CommitPart() {
		_CommitPart(priv);
	}

	/**
	 * 功 能 : 在当前图形结束编辑调用；提交工具编辑好的图形；
	 * 
	 * **/
	public void CommitGeo() {
		_CommitGeo(priv);
	}

	/**
	 * 功 能 : 取消操作；
	 * 
	 * 返 回 值 : 返回执行结果返回值；
	 * 
	 * **/
	public int Undo() {
		return _Undo(priv);
	}

	/**
	 * 功 能 : 恢复操作；
	 * 
	 * 返 回 值 : 返回执行结果返回值；
	 * 
	 * **/
	public int Redo() {
		return _Redo(priv);
	}

	public int GetToolsGeometries(IEMapView_Base.HdToolGeoIndex geoIndex) {
		// A null index is passed as 0.
		long hdGeoIndex = (geoIndex != null) ? geoIndex.Priv() : 0L;
		return _GetToolsGeometries(priv, hdGeoIndex);
	}

	// 捕捉功能
	/**
	 * 功 能 : 设置捕捉点命中的要素；
	 * 
	 * 参 数 : aFeature – 捕捉到的要素；
	 * 
	 * 返 回 值 : 返回true表示成功，其它表示失败；
	 * 
	 * **/
	public boolean SetSnapNodesFeature(IEFeature aFeature) {
		long Feature = (aFeature != null) ? aFeature.Priv() : 0L;
		return _SetSnapNodesFeature(priv, Feature) != 0;
	}

	/**
	 * 功 能 : 获取捕捉点命中的要素；
	 * 
	 * 返 回 值 : 返回本次捕捉到的要素；
	 * 
	 * **/
	public IEFeature GetSnapNodesFeature() {
		long Feaeture = _GetSnapNodesFeatureREFFIEFeature(priv);
		return ((Feaeture != 0) ? new IEFeature(this, Feaeture) : null);
	}

	/**
	 * 功 能 : 获取捕捉点命中节点数；
	 * 
	 * 返 回 值 : 返回本次捕捉到的节点数；
	 * 
	 * **/
	public int GetSnapNodesCount() {
		return _GetSnapNodesCount(priv);
	}

	/**
	 * 功 能 : 获取捕捉点命中点数组；
	 * 
	 * 返 回 值 : 返回本次捕捉到的点数组；
	 * 
	 * **/
	public IEStruct.l4Point[] GetSnapNodes() {
		// Same two-step read as GetPoints: count first, then fill. A non-positive result yields
		// null, and a partial fill leaves trailing points unfilled.
		IEStruct.l4Point[] points = null;
		int n = GetSnapNodesCount();
		if (n > 0) {
			points = new IEStruct.l4Point[n];
			long[] point_ptr = new long[n];
			for (int i = 0; i < n; i++) {
				points[i] = new IEStruct.l4Point();
				point_ptr[i] = points[i].Priv();
			}
			n = _GetSnapNodes(priv, point_ptr, n);
			if (n <= 0)
				points = null;
		}
		return points;
	}

	public double GetMeasureResult(IEStruct.lPoint ptToCalc,
			int nGeoTextFontLen, IEStruct.Spatial_Ref spaRef, int nFlag) {
		// A null point or spatial reference is passed as 0. nGeoTextFontLen reaches the native
		// parameter nType.
		long lPoint = (ptToCalc != null) ? ptToCalc.Priv() : 0L;
		long SpatialRef = (spaRef != null) ? spaRef.Priv() : 0L;
		return _GetMeasureResult(priv, lPoint, nGeoTextFontLen, SpatialRef,
				nFlag);
	}

	public int GetChangedData(IEStruct.ToolDataChanged changedData) {
		long ChangedData = (changedData == null) ? 0 : changedData.Priv();
		return _GetChangedData(priv, ChangedData);
	}

	public IEStruct.QueryRect_Layer_FeatureSet GetRectSelExFeatureSet() {
		long ptr = _GetRectSelExFeatureSet(priv);
		// Unlike the feature getters, this result is built from the handle alone, with no
		// reference to this tool.
		return (ptr == 0 ? null : new IEStruct.QueryRect_Layer_FeatureSet(ptr));
	}

	public IEStruct.QueryHit_Layer_Feature GetHitSelExFeature() {
		long ptr = _GetHitSelExFeature(priv);
		return (ptr == 0 ? null : new IEStruct.QueryHit_Layer_Feature(ptr));
	}

	public int ClearRectSelExFeatureSet() {
		// Only the two Clear methods check for a zero handle; every other method passes priv
		// through unchecked.
		if (priv == 0) {
			return 0;
		}
		return _ClearRectSelExFeatureSet(priv);
	}

	public int ClearHitSelExFeature() {
		if (priv == 0) {
			return 0;
		}
		return _ClearHitSelExFeature(priv);
	}

	/**
	 * 获取重组合面时，需要删除的线的index
	 */
	public int GetDelIndexes(int[] delIndex) {
		return _GetDelIndexes(priv, delIndex);
	}
};
