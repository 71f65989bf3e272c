/*
 * Presenter contract behind ISupportMapView: it works with the map object and an IMapModel,
 * switches map type, loads data and WMS layers, and centers on GPS or demo positions. Several
 * listener slots come as a setter plus a getter, so other components can fetch the listener that
 * was registered. dispose ends the presenter's use.
 */
package com.meldara.gis.mapmanager.Interface.map;

import EMap.IO_Base.IEStruct;

import android.graphics.Bitmap;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;

import java.util.List;

public interface ISupportMapPresenter extends BasePresenter {


    void showCenterOnMapChange();

    /**
     * 设置模拟gps
     * @param latLngInfo
     */
    void setDemoGpsCenter(Object latLngInfo);
    /**
     * 设置GPS定位
     */
    void setGpsCenter();

    /**
     * 初始化地图数据
     */
    void initMapObject();

    /**
     * Setter and getter pairs for the pick-offset, track-replay and measure-info listeners let
     * other parts fetch the registered one.
     */
    void setIPickOffsetFromMapListener(IPickOffsetFromMapListener listener);

    void setTrackReplayResultCallBack(final ITrackReplayResultCallBack resultCallBack);

    IPickOffsetFromMapListener getPickOffsetFromMapListener();

    ITrackReplayResultCallBack getTrackReplayResultCallBack();

    /**
     * Registers the listener whose setMapType and setCurrentCollectPlugin report map type and
     * collect plugin changes.
     */
    void setMapTypeListener(IMapCollectChangeListener listener);

    /**加载地图数据
     */
    void loadingData();

    /**修改地图类型
     * @param mapTypeInfo
     */
    void setMapType(final MapTypeInfo mapTypeInfo);

    /**
     * 获取地图对象
     * @return
     */
    Object getMap();

    void setCurrentCollectType(final MapToolPlugin collectTypeDrawer);

    IMapModel getData();

    ISupportMapView getMapView();

    /**
     * Takes the EMap f64Rect extent, the same type that ISupportMapView.zoomToElementEnvelope
     * accepts.
     */
    void zoomToElementEnvelope(final IEStruct.f64Rect rect);

    /**
     * This is a raw List, whereas the views take List<DelElementMap>.
     */
    boolean getDelElements(final List delElements);

    void saveMapShot(final Bitmap bitmap);

    /**加载WMS地图
     */
    void loadingWMSLayers();

    /**切换地图类型
     * @param mapTypeInfo
     */
    void toggleMap(final MapTypeInfo mapTypeInfo);

    void dispose();

    void setShowMeasureInfoCallBack(final IShowMeasureInfoCallBack showMeasureInfoCallBack);

    IShowMeasureInfoCallBack getShowMeasureInfoCallBack();
}
