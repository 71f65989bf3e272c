/*
 * Draws polygon features as filled, outlined Baidu polygons and finds which feature a map click
 * falls inside. getOverlayOptions builds one polygon option for each feature whose converted
 * geometry has at least three vertices, through getOverlayOption. Feature clicks come from the
 * map's general click listener rather than from the overlays. setOnFeatureClickListener attaches
 * this layer's handler, which tests the tapped position against each feature in mFeatureInfosMap.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：面要素图层
 */

public class BdLayerPolygon extends BdLayerBase {

    private static boolean isFirst = false;
    private BaiduMap.OnMapClickListener mOnMapClickListener;
    private SpatialRelationUtil mSpatialRelationUtil;
    //面图层填充颜色
    private int mFillColor;

    public BdLayerPolygon(BaiduMap baiduMap, List<FeatureInfo> featureInfo, int layerIndex, int fillColor) {
        super(baiduMap, featureInfo, layerIndex, GeoType.Type_Polygon);
        mSpatialRelationUtil = new SpatialRelationUtil();
        // Each click converts every feature's GPS geometry again and stops at the first polygon
        // that contains the point. With overlapping polygons, the one earliest in mFeatureInfosMap
        // wins. With no feature listener set, the loop runs without calling anything.
        mOnMapClickListener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mFeatureInfosMap == null || mFeatureInfosMap.size() <= 0) {
                    return;
                }
                for (int i = 0; i < mFeatureInfosMap.size(); i++) {
                    List<LatLng> temp = BdMapHelper.getLatLngFromGps(mFeatureInfosMap.get(i).getGeometry());
                    if (SpatialRelationUtil.isPolygonContainsPoint(temp, latLng) && mFeatureClickListener != null) {
                        FeatureInfo info = mFeatureInfosMap.get(i);
                        mFeatureClickListener.featureClickCallBack(info);
                        break;
                    }
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves clicks on map points of interest unhandled by this layer.
                return false;
            }
        };
        // The registration call that follows runs only when a listener is present.
        // setOnFeatureClickListener first clears the map's click listener, so calling it without
        // one would drop a listener set by another layer.
        mFillColor = fillColor;
        // A layer built on a new map while a tool listens for feature clicks takes the map's clicks at once.
        if (mFeatureClickListener != null) setOnFeatureClickListener(mFeatureClickListener);
    }

    /**
     * 根据要素集合生成地图覆盖物选项集合
     *
     * @param mFeatureInfo 要素集合
     * @return 地图覆盖物选项集合
     */
    @Override
    public List<OverlayOptions> getOverlayOptions(List<FeatureInfo> mFeatureInfo) {
        // Features with no geometry, and those getOverlayOption rejects, are both left out, so the
        // result can be shorter than the input or empty.
        if (mFeatureInfo == null) {
            return null;
        }
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (int i = 0; i < mFeatureInfo.size(); i++) {
            FeatureInfo temp = mFeatureInfo.get(i);
            if (temp.getGeometry() == null || temp.getGeometry().size() == 0) {
                continue;
            }
            OverlayOptions overlayOption = getOverlayOption(temp);
            if (overlayOption != null) {
                overlayOptions.add(overlayOption);
            }
        }
        return overlayOptions;
    }

    /**
     * 根据要素生成地图覆盖物选项
     *
     * @param temp 要素
     * @return 地图覆盖物选项
     */
    @Override
    public OverlayOptions getOverlayOption(FeatureInfo temp) {
        List<LatLng> temRet = BdMapHelper.getLatLngFromGps(temp.getGeometry());
        // A ring needs at least three vertices. Example: a feature with two converted vertices
        // yields null and is not drawn, while one with three yields a triangle.
        if (temRet == null || temRet.size() < 3) {
            return null;
        }
        // The outline is 3 wide in mShowColor, the fill is mFillColor, and the layer index sets
        // the drawing order.
        OverlayOptions option = new PolygonOptions()
                .points(temRet)
                .stroke(new Stroke(3, mShowColor))
                .fillColor(mFillColor)
                .zIndex(getLayerIndex());
        return option;
    }

    /**
     * 设置要素点击Listener
     *
     * @param featureClickListener 要素点击Listener
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener featureClickListener) {
        super.setOnFeatureClickListener(featureClickListener);
        // The map's click listener is cleared first and set to this layer's handler only when a
        // listener is present, so passing null detaches map clicks from feature lookup.
        mBdMap.setOnMapClickListener(null);
        if (mFeatureClickListener != null) {
            mBdMap.setOnMapClickListener(mOnMapClickListener);
        }
    }
}
