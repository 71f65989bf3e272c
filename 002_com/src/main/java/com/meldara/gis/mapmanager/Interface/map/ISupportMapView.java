/*
 * Contract for the widget that hosts the actual map. It shows the center cross, GPS position, loft
 * point with its precision, and loading progress or init errors. It also runs node editing and
 * track playback and exposes the map object and a FragmentManager. The presenter hands it the
 * loaded map and path through initMapViewOnMapLoaded once loading finishes.
 */
package com.meldara.gis.mapmanager.Interface.map;

import EMap.IO_Base.IEStruct;

import android.support.v4.app.FragmentManager;

import com.meldara.controlset.base.BaseView;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Interface.IShowMapCenterCrossViewCallback;
import com.meldara.gis.mapmanager.Interface.plugin.IPerformClickSaveCallback;

import java.util.List;

public interface ISupportMapView<T> extends BaseView {

    void setShowMapCenterCrossViewCallback(final IShowMapCenterCrossViewCallback showMapCenterCrossViewCallback);

    /**
     * 显示地图中心十字架
     *
     * @param isShow
     */
    void showMapCenterCrossView(final boolean isShow);

    /**
     * 关闭要素属性面板
     */
    void setMapChangeInfo();


    /**
     * Latitude comes first, then longitude, as plain doubles.
     */
    void showGpsPosition(final double lat, final double lng);

    /**
     * 地图回放停止状态切换
     */
    void exitPlayTrack();


    /**设置是否在正在显示gpsInfo界面
     * @param isShowingGpsInfo
     */
    void setIsShowingGpsInfo(boolean isShowingGpsInfo);

    /**
     * The argument is an untyped Object, so the implementation decides what a selection holds.
     */
    void selectData(final Object isData);

    String getEditLayerName();

    /**设置截屏监听，保存点与线保存地图快照
     */
    void setMapShotPic();

    void setQueryElementCallBackListener(final IQueryElementCallBack listener);

    /**节点保存
     */
    void saveNode();

    /**移动节点
     */
    void moveNode();

    /**插入节点
     */
    void insertNode();

    /**删除节点
     */
    void deleteNode();

    /**
     * These take the same listener types as IMapView's setLoftPointCallBackListener and
     * setAutoStopLoftCallBackListener.
     */
    void setLoftPointCallBack(ILoftPointCallBack loftPointCallBack);
    void setIsArrivedCallBack(IAutoStopLoftCallBack isArrivedCallBack);

    /**
     * The first only toggles picking, and the select variant also returns a boolean, like
     * IMapView.setIsPickPointFromMapSelectEnable.
     */
    void isPickPointFromMapEnable(final boolean pickPointFromMapEnable);
    boolean isPickPointFromMapSelectEnable(final boolean pickPointFromMapEnable);
    /**
     * This is a typed list of DelElementMap, while the presenter's version takes a raw List.
     */
    boolean getDelElements(List<DelElementMap> delElements);

    /**更改罗盘位置
     */
    void changeCompassPosition();

    /**
     * Returns a FragmentManager from the Android support library for fragments shown with the map.
     */
    FragmentManager getMapFragmentManager();

    /**地图加载完成之后对地图对象设置属性
     */
    void initMapViewOnMapLoaded(final Object emap,final String path);

    /**
     * getMapView and getMapObject both return Object, so callers must cast to the concrete map
     * type they expect.
     */
    Object getMapView();

    /**地图实例化进度对话框
     */
    void showLoading();

    /**地图实例化成功
     */
    void stopLoading();

    /**地图实例化失败 提示
     */
    void showInitMapErr(final String msg);

    /**显示放样点
     * @param loftPoint
     * @param isShow
     */
    void showLoft(final LoftPoint loftPoint, final boolean isShow);

    /**
     * The float and the double array are passed as is; isLofting is the caller's lofting state.
     */
    void loftPrecision(double[] latLng,float precision, final boolean isLofting);

    /**
     * This setter is paired with getPerformClickSaveCallback, which save actions use to decide how
     * to save.
     */
    void setPerformClickSaveCallback(final IPerformClickSaveCallback callback);

    /**
     * 根据快捷键或者用户手动点击保存，获取当前触摸状态，如果是选中状态，则直接调用放样点保存，否则则需要手动结束绘制状态，方可以保存
     * @return
     */
    IPerformClickSaveCallback getPerformClickSaveCallback();

    /**
     * 获取地图对象
     */
    Object getMapObject();

    /**开始回放轨迹
     * @param startTime
     * @param endTime
     */
    void startPlayTrack(final String startTime, final String endTime);

    /**暂停回放轨迹
     */
    void pausePlayTrack();

    /**切换地图类型
     * @param mapTypeInfo
     */
    void toggleMap(final MapTypeInfo mapTypeInfo);

    /**缩放到要素范围
     * @param rect  地图范围
     */
    void zoomToElementEnvelope(final IEStruct.f64Rect rect);

    /**
     * Takes no arguments: the view redraws from its current map state.
     */
    void reDrawMap();
}
