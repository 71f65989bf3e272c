/*
 * Drives interactive feature collection on an OV_MapView. Incoming points become map-space points,
 * which go into the view's current GIS tool: a point, line or region maker chosen by GeoType. The
 * same points are mirrored into the TempDataManage cache under the current edit layer's name. The
 * class also handles undo/redo, saving the feature row, and saving and restoring tool state. The
 * map view and the instance are static and both are overwritten by each constructor call, so
 * getInstance and getCurrentEditLayer reflect the most recently built helper. When a pick-offset
 * listener is registered and stored settings request map pick or screen selection, points go to
 * that listener instead of the cache and map.
 */
package com.meldara.gis.mapmanager.Helper;

import EMap.IO_Base.IEStruct;
import EMap.IO_GisDB.IERow;
import EMap.IO_Map.IELayer;
import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_GisTool;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.communication.LocalSaveUtils;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Interface.map.IPickOffsetFromMapListener;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.model.SelectPointCheckInfo;

import java.util.List;

public class CollectHelper {
    private static final String              TAG = "CollectHelper";
    /**
     * Shared by every instance and by the static methods; every instance method other than
     * clearCollectDataCache, isMapPrepare and initMapTool dereferences it without a null check.
     */
    private static       OV_MapView          mCollectMapView;
    private static       CollectHelper       mInstance;
    /**
     * The three tool fields are filled by saveMapToolSate, applied by recoveryMapToolSate and then
     * reset to null.
     */
    private              IEMapView_Base.EMAP_TOOL mMapViewTool;
    private              IEMapView_Base.EMAP_TOOL mMapGisTool;
    private              IEMapView_Base.EMAP_TOOL mMapSnapTool;
    private IPickOffsetFromMapListener mIPickOffsetFromMapListener;

    /**
     * Must run before getInstance returns non-null; addTempPoint and addScreenPoint call
     * getInstance and so rely on it.
     */
    public CollectHelper(OV_MapView mapView) {
        mCollectMapView = mapView;
        mInstance = this;
    }

    public static CollectHelper getInstance() {
        return mInstance;
    }

    /**
     * double 转换 Point
     *
     * @param point
     * @return
     */
    public IEStruct.f643Point getPoint(double[] point) {
        // Needs an array of at least three values (x, y, z); a shorter array throws
        // ArrayIndexOutOfBoundsException.
        IEStruct.f643Point corPoint = new IEStruct.f643Point();
        corPoint.x(point[0]);
        corPoint.y(point[1]);
        corPoint.z(point[2]);
        return corPoint;
    }

    /**
     * 采集点
     *
     * @param point
     * @param geoType
     */
    public boolean addCollectPoint(IEStruct.f643Point[] point, GeoType geoType) {
        boolean things = false;
        try {
            // Types ordered below Type_Point are rejected with false. Any exception, including a
            // missing tool, is logged and also gives false.
            if (geoType.toInt() < GeoType.Type_Point.toInt()) {
                return things;
            }
            // 设置采集工具
            switch (geoType) {
                case Type_Point:
                case Type_Note:
                    mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_PNT);
                    break;
                case Type_Polyline:
                    mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_LIN);
                    break;
                case Type_Polygon:
                    mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_REG);
                    break;
            }
            // Types without a case above keep whatever tool is current, and the points are added
            // to that tool.
            mCollectMapView.getGisTool().AddPoints(point);

            mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
            things = true;
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "addCollectPoint");
        }
        return things;
    }

    /**
     * 采集点
     * 添加数据到临时缓存
     */
    public boolean addPoint(CoordinatePoint point, GeoType geoType) {
        boolean isOk = false;
        // A null point or a missing edit layer returns false without caching or drawing anything.
        if (point == null || mCollectMapView.GetCurEditLayer() == null) {
            return isOk;
        }
        if (mIPickOffsetFromMapListener != null) {
            // OffsetData is checked first, so map pick wins over screen selection. Either case
            // hands the point to the listener and returns true without caching or drawing.
            OffsetData offsetData = LocalSaveUtils.getObject(mCollectMapView.getContext(), OffsetData.class);
            //地图拾取偏移数据
            if (offsetData != null && offsetData.isMapPick) {
                mIPickOffsetFromMapListener.addMetaInfo(point);
                return true;
            }
            //屏幕选点
            SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mCollectMapView.getContext(), SelectPointCheckInfo.class);
            if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                mIPickOffsetFromMapListener.addMetaInfo(point);
                return true;
            }
        }

        // 添加至缓存
        TempDataManage.getInstance().addPoint(mCollectMapView.GetCurEditLayer().GetLayerName(), geoType, point);
        // 添加到地图
        isOk = addTempPoint(point, geoType);
        // Whatever the result, the view ends on the pan tool and is refreshed without a full
        // redraw.
        mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
        return isOk;
    }

    /**
     * 添加图形到地图
     *
     * @param point
     * @param geoType
     * @return
     */
    private boolean addTempPoint(CoordinatePoint point, GeoType geoType) {
        boolean isOk = false;
        if (point == null || mCollectMapView.GetCurEditLayer() == null) {
            return isOk;
        }
        // The point's latitude and longitude are treated as radians and converted to degrees. For
        // example, 0.5236 becomes about 30.0.
        double[] gps = new double[]{Math.toDegrees(point.latitude),
                Math.toDegrees(point.longitude), point.altitude};
        if (gps == null) {
            return isOk;
        }
        // 显示加入缓存的点
        double[] dMapPt = new double[3];
        // latLngToMap writes the map-space x, y, z into dMapPt, which is then wrapped as a single
        // f643Point.
        MathTool.latLngToMap(gps[0], gps[1], gps[2], dMapPt);
        IEStruct.f643Point[] points = new IEStruct.f643Point[]{
                getInstance().getPoint(dMapPt)};
        // A tool is set here only when none is active; addCollectPoint sets the tool for the type
        // again in any case.
        if (mCollectMapView.getGisTool() == null) {
            setCurrentCollectType(geoType);
        }
        isOk = addCollectPoint(points, geoType);
        return isOk;
    }

    /**
     * 显示采集数据缓存
     */
    public void showCollectDataCache(List<FeatureInfo> featureInfoList, GeoType geoType) {
        // A null list returns without touching the tool. Null items, null geometries and null
        // points are skipped. Each point is only redrawn, not cached again.
        if (featureInfoList == null) {
            return;
        }
        for (FeatureInfo item : featureInfoList) {
            if (item == null || item.getGeometry() == null) {
                continue;
            }
            for (CoordinatePoint point : item.getGeometry()) {
                if (point == null) {
                    continue;
                }
                // 显示缓存
                addTempPoint(point, geoType);
            }
        }
        mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
        mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
    }

    public int getCollectPointNum() {
        // Returns -1 when there is no GIS tool; otherwise returns the tool's own count, which can
        // be 0.
        int num = -1;
        OV_GisTool vGisTool = mCollectMapView.getGisTool();
        if (vGisTool == null) {
            return num;
        }
        num = vGisTool.GetPointsNum();
        return num;
    }

    /**
     * 清除选中要素状态
     */
    public void clearSelectedState() {
        mCollectMapView.getGisToolManager().clearSelectFeatures();
        mCollectMapView.getGisToolManager().getCurSnapTool();
    }


    /**
     * 清除上一个点
     */
    public void undo(Context context) {
        // Toast messages appear only while the current operator type is Collect.
        EnumOperatorType enumOperatorType = TempDataManage.getInstance().getCurrentOperatorType();
        boolean isCollect = enumOperatorType == EnumOperatorType.Collect;
        undo(context, isCollect);
    }

    public void undo(Context context, boolean isCollect) {
        // Undo runs only when the tool holds at least one point. After a successful Undo the count
        // is taken again silently, and the view switches to pan once no points remain.
        int num = getGisToolCollectPointNum(context, isCollect, false);
        if (num <= 0) {
            return;
        }
        if (mCollectMapView.getGisToolManager().Undo()) {
            int numbMeta = getGisToolCollectPointNum(context, false, false);
            if (numbMeta <= 0) {
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
            }
            mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
        }
    }

    /**
     * 恢复点
     */
    public void redo(Context context, CoordinatePoint point, GeoType geoType) {
        // Re-adds the point to the map only, not to the cache. Counting in redo mode makes the
        // toast show the full current count.
        if (addTempPoint(point, geoType)) {
            int numbMeta = getGisToolCollectPointNum(context, true, true);
            if (numbMeta == 0) {
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
            }
            mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
        }

    }

    /**
     * 恢复点
     */
    public void redo(Context context) {
        // Without an active tool, this only shows the no-data tip.
        if (mCollectMapView.getGisTool() == null) {
            ToastHelper.showShortToast(R.string.collect_tip_no_gather);
            return;
        }
        if (mCollectMapView.getGisToolManager().Redo()) {
            EnumOperatorType enumOperatorType = TempDataManage.getInstance().getCurrentOperatorType();
            boolean isCollect = enumOperatorType == EnumOperatorType.Collect;
            int numbMeta = getGisToolCollectPointNum(context, isCollect, true);
            if (numbMeta == 0) {
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN);
            }
            mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
        }
    }

    /**
     * 获取当前采集点数，无采集工具或无点时返回-1
     */
    private int getGisToolCollectPointNum(Context context, boolean isCollect, boolean isRedo) {
        // Returns the point count when it is at least 1, otherwise -1; toasts appear only when
        // isCollect is true. Undo mode reports numb - 1, the points left after the coming undo: 3
        // points shows the tip with 2, and 1 point shows nothing. Redo mode reports numb
        // unchanged.
        int numbMeta = -1;
        OV_GisTool gisTool = mCollectMapView.getGisTool();
        if (gisTool == null) {
            if (isCollect) {
                ToastHelper.showShortToast(R.string.collect_tip_no_gather);
            }
            return numbMeta;
        }
        int numb = gisTool.GetPointsNum();
        if (isRedo) {
            if (isCollect && numb > 0) {
                ToastHelper.showShortToast(context.getResources().getString(R.string.collect_helper_undo_tip) + numb);
            }
            if (numb < 1) {
                if (isCollect) {
                    ToastHelper.showShortToast(R.string.collect_tip_no_gather);
                }
                return numbMeta;
            }
        } else {
            if (isCollect && numb > 1) {
                ToastHelper.showShortToast(context.getResources().getString(R.string.collect_helper_undo_tip) + (numb - 1));
            }
            if (numb < 1) {
                if (isCollect) {
                    ToastHelper.showShortToast(R.string.collect_tip_no_gather);
                }
                return numbMeta;
            }
        }
        numbMeta = numb;
        return numbMeta;
    }

    /**
     * 清除采集缓存数据
     */
    public void clearCollectDataCache() {
        // Both null checks make this callable before a map view exists.
        if (mCollectMapView != null && mCollectMapView.getGisToolManager() != null) {
            mCollectMapView.getGisToolManager().CancelGisTool(); // 清除所有采集点
        }
    }

    /**
     * 清除所有点
     */
    public void undoAll(Context context) {
        // Counts silently, then calls Undo once per point regardless of each result, and refreshes
        // once at the end; the tool is not switched to pan.
        int num = getGisToolCollectPointNum(context, false, false);
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                mCollectMapView.getGisToolManager().Undo();
            }
            mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_NO_REDRAW, true);
        }
    }

    /**
     * 保存要素(录入要素表属性)
     *
     * @param aTable
     * @return
     */
    public boolean saveFeature(IERow aTable) {
        boolean isSaved = false;
        // A null row skips SetRow and confirms the tool as it is; ConfirmTool results above 0
        // count as saved, and 0 or below give false.
        if (aTable != null) {
            mCollectMapView.getGisTool().SetRow(aTable);
        }
        int iResult = mCollectMapView.ConfirmTool();
        if (iResult > 0) {
            isSaved = true;
        }
        return isSaved;
    }

    /**
     * 屏幕坐标系的点转换为经纬度坐标并添加到缓存中
     *
     * @param x
     * @param y
     * @param recordType
     * @param geoType
     */
    public void addScreenPoint(float x, float y, byte recordType, GeoType geoType) {
        //屏幕坐标转经纬度坐标
        double[] mapPosition = new double[3];
        // Screen pixels become map coordinates, which then become BLH with height 0.
        MathTool.screenToMap(mCollectMapView, (int) x, (int) y, mapPosition);
        double[] gpsPosition = new double[3];
        MathTool.mapToBLH(mapPosition[0], mapPosition[1], 0, gpsPosition);
        CoordinatePoint gpsPoint = new CoordinatePoint(Math.toDegrees(gpsPosition[0]), Math.toDegrees(gpsPosition[1]), gpsPosition[2]);
        // These assignments overwrite the degree values from the constructor with the raw mapToBLH
        // output, the same form addTempPoint later passes through Math.toDegrees.
        gpsPoint.latitude = gpsPosition[0];
        gpsPoint.longitude = gpsPosition[1];
        gpsPoint.altitude = gpsPosition[2];

        //添加metainfo
        if (mCollectMapView.GetCurEditLayer() == null) {
            return;
        }
        gpsPoint.layerName = mCollectMapView.GetCurEditLayer().GetLayerName();
        gpsPoint.recordType = recordType;
        // Same routing as addPoint: map pick first, then screen selection, each going to the
        // listener and returning early.
        if (mIPickOffsetFromMapListener != null) {
            OffsetData offsetData = LocalSaveUtils.getObject(mCollectMapView.getContext(), OffsetData.class);
            if (offsetData != null && offsetData.isMapPick) {
                mIPickOffsetFromMapListener.addMetaInfo(gpsPoint);
                return;
            }

            SelectPointCheckInfo selectPointCheckInfo = LocalSaveUtils.getObject(mCollectMapView.getContext(), SelectPointCheckInfo.class);
            if (selectPointCheckInfo != null && selectPointCheckInfo.isSelectFromScreen()) {
                mIPickOffsetFromMapListener.addMetaInfo(gpsPoint);
                return;
            }

        }
        // 添加至缓存
        TempDataManage.getInstance().addPoint(mCollectMapView.GetCurEditLayer().GetLayerName(), geoType, gpsPoint);

        // The map position already computed is drawn directly, with no second conversion. Unlike
        // addPoint, the result is ignored and the tool is not switched to pan.
        IEStruct.f643Point[] points = new IEStruct.f643Point[]{
                getInstance().getPoint(mapPosition)}; // 添加到地图
        addCollectPoint(points, geoType);
    }

    private boolean isMapPrepare() {
        // True only when the view exists, has a map, and that map reports itself opened.
        return mCollectMapView != null && mCollectMapView.getMap() != null && mCollectMapView.getMap().IsOpend();
    }

    /**
     * 设置当前编辑图层
     *
     * @param layerName
     */
    public void setCurEditLayer(String layerName) {
        // An empty name or an unprepared map is a no-op, and a name with no matching layer is
        // ignored without a message.
        if (TextUtils.isEmpty(layerName) || !isMapPrepare()) return;
        IELayer pLayer = mCollectMapView.getMap().GetLayerByName(layerName, false);
        if (pLayer == null) {
            return;
        }
        setEditLayer(pLayer);
    }

    public void setEditLayer(IELayer pLayer) {
        // The toast does not return, so a null layer is still passed to SetCurEditLayer when the
        // map is prepared.
        if (pLayer == null) {
            ToastHelper.showShortToast(R.string.collect_helper_select_layer_tip);
        }
        if (isMapPrepare()) {
            mCollectMapView.SetCurEditLayer(pLayer);
        }
    }

    /**
     * 设置采集类型
     *
     * @param type
     */
    public boolean setCurrentCollectType(GeoType type) {
        // Returns false for types ordered below Type_Point. Other types with no case keep the
        // current tool but still return true.
        if (type.toInt() < GeoType.Type_Point.toInt()) {
            return false;
        }
        // 设置采集工具
        switch (type) {
            case Type_Point:
            case Type_Note:
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_PNT);
                break;
            case Type_Polyline:
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_LIN);
                break;
            case Type_Polygon:
                mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_MAKE_REG);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Records the current view, GIS and snap tool types, with pan as the view default, then clears
     * all tools. Call it once before recoveryMapToolSate: a second call would record the cleared
     * pan state instead.
     */
    public void saveMapToolSate() {
        if (!isMapPrepare()) return;
        mMapViewTool = IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN; // 默认平移工具
        mMapGisTool = null;
        mMapSnapTool = null;

        if (mCollectMapView.getGisTool() != null) {
            mMapViewTool = mCollectMapView.getGisTool().GetToolType();
        }
        if (mCollectMapView.getGisToolManager() != null) {
            if (mCollectMapView.getGisToolManager().getCurGisTool() != null) {
                mMapGisTool = mCollectMapView.getGisToolManager().getCurGisTool().GetToolType();
            }
            if (mCollectMapView.getGisToolManager().getCurSnapTool() != null) {
                mMapSnapTool = mCollectMapView.getGisToolManager().getCurSnapTool().GetToolType();
            }
        }
        // 清空现地图操作
        initMapTool();
    }

    /**
     * Cancels all four tool kinds, selects pan, and does a full redraw, unlike the no-redraw
     * refresh used elsewhere.
     */
    private void initMapTool() {
        if (mCollectMapView == null) return;
        mCollectMapView.getGisToolManager().CancelGisTool();
        mCollectMapView.getGisToolManager().CancelSnapTool();
        mCollectMapView.getGisToolManager().CancelTool();
        mCollectMapView.getGisToolManager().CancelViewTool();
        mCollectMapView.setGisTool(IEMapView_Base.EMAP_TOOL.EMAP_TOOL_PAN); // 默认平移工具
        mCollectMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
    }

    /**
     * After a reset, the saved tools are applied in the order view, GIS, snap, so the last
     * non-null one is set last. The fields are then cleared, so a second call only resets to pan.
     */
    public void recoveryMapToolSate() {
        if (!isMapPrepare()) return;
        initMapTool();
        if (mMapViewTool != null) {
            mCollectMapView.setGisTool(mMapViewTool);
        }
        if (mMapGisTool != null) {
            mCollectMapView.setGisTool(mMapGisTool);

        }
        if (mMapSnapTool != null) {
            mCollectMapView.setGisTool(mMapSnapTool);
        }
        mMapViewTool = null;
        mMapGisTool = null;
        mMapSnapTool = null;
    }

    public static double getAntennaHeight() {

        // Delegates to the system settings manager; the same holds for the enable flag below.
        return SystemSettingManager.getInstance().getAntennaHeight();
    }

    public static boolean isEnableAntennaHeight() {
        return SystemSettingManager.getInstance().isAntennaHeightEnable();
    }

    /**
     * 获取当前图层
     *
     * @return
     */
    public static String getCurrentEditLayer() {
        // Static and usable without an instance; returns null when there is no view or no edit
        // layer.
        if (mCollectMapView != null && mCollectMapView.GetCurEditLayer() != null) {
            return mCollectMapView.GetCurEditLayer().GetLayerName();
        }
        return null;
    }

    public void setIPickOffsetFromMapListener(IPickOffsetFromMapListener listener) {
        // Only the first non-null listener is kept. Later calls, including null, are ignored, so
        // the listener cannot be replaced or removed here.
        if (mIPickOffsetFromMapListener == null && listener != null) {
            mIPickOffsetFromMapListener = listener;
        }
    }

    /**
     * 退出采集状态地图清除采集的当前临时数据
     */
    public void clearEditStatus() {
        // Tools are restored first, then all cached temporary data is dropped. If the map is not
        // prepared, the restore is skipped but the cache is still cleared.
        recoveryMapToolSate();
        TempDataManage.getInstance().clear();
    }

}
