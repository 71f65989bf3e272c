/*
 * Draws line features as Baidu polylines and forwards polyline clicks to the feature click
 * listener, ignoring clicks that follow a handled one too closely. getOverlayOptions builds one
 * option for each feature with at least two converted vertices, through getOverlayOption. The
 * click handler built in the constructor reaches the map through setOnFeatureClickListener. A
 * static field shared by every polyline layer stops the same map from being registered twice in a
 * row.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：线要素图层
 */

public class BdLayerPolyline extends BdLayerBase {

    /**
     * Time of the last handled click, starting at construction, so clicks in the layer's first
     * second are ignored too.
     */
    private Calendar mLastClickTime = Calendar.getInstance();
    /**
     * The map whose polyline listener a polyline layer has set: the first polyline layer that gets
     * a non-null listener registers with its map, once per map.
     */
    private static BaiduMap listenedMap;
    private BaiduMap.OnPolylineClickListener mOnPolylineClickListener;

    public BdLayerPolyline(BaiduMap baiduMap, List<FeatureInfo> featureInfo, int layerIndex) {
        super(baiduMap, featureInfo, layerIndex, GeoType.Type_Polyline);

        mOnPolylineClickListener = new BaiduMap.OnPolylineClickListener() {
            @Override
            public boolean onPolylineClick(Polyline polyline) {
                Calendar rightNow = Calendar.getInstance();
                rightNow.setTime(new Date());
                // Clicks within 1000 ms of the last handled one are swallowed and do not move the
                // timestamp. Example: handled at 0 ms, a click at 600 ms is ignored, and one at
                // 1200 ms is handled and becomes the new reference.
                if (rightNow.getTimeInMillis() - mLastClickTime.getTimeInMillis() < 1000) {
                    return true;
                }
                if (mFeatureClickListener != null) {
                    FeatureInfo temp = getExtraInfo(polyline);
                    mFeatureClickListener.featureClickCallBack(temp);
                }
                // The timestamp moves even when no feature listener is set, so the waiting window
                // still restarts.
                mLastClickTime.setTime(rightNow.getTime());
                return true;
            }
        };
        // A layer built on a new map while a tool listens for feature clicks registers at once.
        setOnFeatureClickListener(mFeatureClickListener);
    }

    /**
     * 根据要素集合生成地图覆盖物选项集合
     *
     * @param mFeatureInfo 要素集合
     * @return 地图覆盖物选项集合
     */
    @Override
    public List<OverlayOptions> getOverlayOptions(List<FeatureInfo> mFeatureInfo) {
        // A null list gives null; features with empty geometry or with too few vertices for a line
        // are left out.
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
        // A line needs at least two vertices, so a single-vertex feature yields null and is
        // skipped by getOverlayOptions.
        if (temRet == null || temRet.size() < 2) {
            return null;
        }
        // The colour comes from mShowColor and the drawing order from the layer index.
        OverlayOptions option = new PolylineOptions()
                .points(temRet)
                .color(mShowColor)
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
        // Same rule as for point layers: registration only with a listener and only when the map
        // differs from the last one registered. Passing null leaves the handler on the map, and
        // the handler checks for a listener at click time.
        if (mFeatureClickListener != null && listenedMap != mBdMap) {
            listenedMap = mBdMap;
            mBdMap.setOnPolylineClickListener(mOnPolylineClickListener);
        }
    }

}
