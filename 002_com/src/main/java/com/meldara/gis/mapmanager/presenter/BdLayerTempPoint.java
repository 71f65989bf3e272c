/*
 * Point layer for drawing: it shows its own icon, gathers the coordinates of all its features, and
 * steps back or forward by feature index. It never reports feature clicks.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：绘制功能使用的点图层
 */

public class BdLayerTempPoint extends BdLayerPoint {

    public BdLayerTempPoint(BaiduMap baiduMap, List<FeatureInfo> featureInfo, int layerIndex) {
        // Because this class's setOnFeatureClickListener does nothing, the parent constructor's
        // registration call has no effect and this layer never attaches a marker handler.
        // getBitMapFromResource likewise switches the icon during that constructor.
        super(baiduMap, featureInfo, layerIndex);
    }

    /**
     * 收集图层上所有要素的坐标点
     *
     * @return 所有要素坐标点
     */
    public List<CoordinatePoint> getFeaturePoints() {
        // Builds a new list on each call, holding every feature's coordinates in feature order.
        List<CoordinatePoint> result = new ArrayList<>();
        if (mFeatureInfo != null) {
            for (int i = 0; i < mFeatureInfo.size(); i++) {
                result.addAll(mFeatureInfo.get(i).getGeometry());
            }
        }
        return result;
    }

    /**
     * 获取点要素在图层上显示的图片
     *
     * @return 图片资源ID
     */
    @Override
    protected int getBitMapFromResource() {
        return R.drawable.layer_point_temp;
    }

    /**
     * 撤销本次操作
     */
    public void undo() {
        if (mFeatureInfo == null || mFeatureInfo.size() <= 0) {
            return;
        }
        // Passes the index of the last feature, so undo targets the newest point.
        removeFromMap(mFeatureInfo.size() - 1);
    }

    /**
     * 重做本次操作
     */
    public void redo() {
        if (mFeatureInfo == null) {
            return;
        }
        // Passes the current feature count, the index just past the last feature; this still runs
        // when the list is empty, passing 0.
        addToMap(mFeatureInfo.size());
    }

    /**
     * 添加点要素不需要点击Listener
     *
     * @param featureClickListener 要素点击Listener
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener featureClickListener) {
    }
}
