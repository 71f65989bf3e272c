/*
 * Holds a line being drawn as one feature whose vertex list is edited in place. undo removes the
 * newest vertex, and redo restores the next one from the first feature of mFeatureInfoSourceLine.
 * Each edit takes the feature off the map, changes its geometry, and adds it back so the shown
 * line matches. clearLine empties the source, which turns later redo calls into no-ops. Feature
 * clicks are never reported.
 */
package com.meldara.gis.mapmanager.presenter;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：线绘制临时图层，支持撤销和重做操作
 */

public class BdLayerTempPolyline extends BdLayerPolyline {

    public BdLayerTempPolyline(BaiduMap baiduMap, List<FeatureInfo> featureInfo, int layerIndex) {
        // The parent's registration call dispatches to this class's empty override, so no polyline
        // click handler is ever attached by this layer.
        super(baiduMap, featureInfo, layerIndex);
    }

    public List<CoordinatePoint> getFeaturePoints() {
        List<CoordinatePoint> result = new ArrayList<>();
        if (mFeatureInfo != null && mFeatureInfo.size() > 0) {
            // Gives the first feature's geometry as returned by getGeometry, or a new empty list
            // when there are no features.
            result = mFeatureInfo.get(0).getGeometry();
        }
        return result;
    }

    /**
     * 撤销本次固定点的选择
     */
    public void undo() {
        if (mFeatureInfo == null || mFeatureInfo.size() <= 0) {
            return;
        }
        //线的绘制是在同一个地块上绘制多个点，因此使用单个要素，不断的修改该要素，因此要重新设定要素需要将该要素再添加一次
        FeatureInfo info = mFeatureInfo.get(0);
        // Removal from the map comes before the vertex edit and re-adding after it. Example: three
        // vertices become two. A null geometry is replaced by an empty list.
        removeFromMap(0);
        ArrayList<CoordinatePoint> geometry = info.getGeometry();
        //删除最后一个点
        if (geometry != null && geometry.size() > 0) {
            geometry.remove(geometry.size() - 1);
        } else {
            geometry = new ArrayList<>();
        }
        info.setGeometry(geometry);
        addToMap(info);
    }


    public void clearLine() {
        // Clears only the redo source; the drawn line is left as it is.
        mFeatureInfoSourceLine.clear();
    }

    /**
     * 重做撤销的点
     */
    public void redo() {
        // Returns early when the feature list is missing or the source is empty.
        if (mFeatureInfo == null ||
                mFeatureInfoSourceLine.size() <= 0 ||
                mFeatureInfoSourceLine == null ||
                mFeatureInfoSourceLine.size() <= 0) {
            return;
        }
        //线的绘制是在同一个地块上绘制多个点，因此使用单个要素，不断的修改该要素，因此要重新设定要素需要将该要素再添加一次
        if (mFeatureInfo.size() == 0) {//从没画过点
            // When nothing has been drawn, redo creates a new feature from the first source vertex
            // alone.
            FeatureInfo info = new FeatureInfo();
            List<CoordinatePoint> geometry = mFeatureInfoSourceLine.get(0).getGeometry();
            ArrayList<CoordinatePoint> temp = new ArrayList<>();
            temp.add(geometry.get(0));
            info.setGeometry(temp);
            addToMap(info);
        } else {
            FeatureInfo info = mFeatureInfo.get(0);
            FeatureInfo infoSource = mFeatureInfoSourceLine.get(0);
            // The existing feature is taken off the map before a vertex is appended to it.
            removeFromMap(0);

            ArrayList<CoordinatePoint> geometry = info.getGeometry();
            List<CoordinatePoint> geometrySource = infoSource.getGeometry();

            if (geometry == null) {
                geometry = new ArrayList<>();
            }
            // Appends the source vertex at the next index. Example: with 2 drawn and 4 in the
            // source, source vertex 2 is added. When all source vertices are already drawn, the
            // feature is added back unchanged.
            if (geometry.size() < geometrySource.size()) {
                geometry.add(geometrySource.get(geometry.size()));
            }
            info.setGeometry(geometry);
            addToMap(info);
        }
    }


    /**
     * 绘制临时图层不需要点击Listener
     *
     * @param featureClickListener 要素点击Listener
     */
    @Override
    public void setOnFeatureClickListener(IFeatureClickListener featureClickListener) {
    }
}
