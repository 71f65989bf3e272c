/*
 * Map screen contract that a presenter drives: it takes GPS info, loft points, satellite counts,
 * measure text and track replay results to display. It also takes the listeners (loft, auto-stop,
 * query, save-on-exit, satellite refresh) through which it reports user actions back. Here
 * BaseView is used without a type argument.
 */
package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.controlset.base.BaseView;
import com.meldara.gis.mapmanager.Entity.DelElementMap;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;

import java.util.ArrayList;
import java.util.List;

public interface IMapView extends BaseView {


    /**清除所有的要素选中状态
     */
    void clearElementSelection();

    /**
     * The boolean chooses whether a file is written as well, while saveTempDataInException below
     * takes no flag.
     */
    void saveTempData(boolean isNeedSaveFile);

    void saveTempDataInException();

    /**获取删除元素
     * @param dels
     * @return
     */
    boolean getDelElements(List<DelElementMap> dels);

    String getEditLayerName();

    /**
     * The isShow flag goes with the point, the same pair that ISupportMapView.showLoft takes.
     */
    void setLoftPoint(LoftPoint currentLatLng, final boolean isShow);

    void showGpsInfo(final GpsInfo gpsLatLng);

    void toggleShowGpsInfo();

    void setLoftPointCallBackListener(final ILoftPointCallBack iLoftPointCallBack);

    void setLoftCallBackListener(final ILoftCallBack iLoftCallBack);

    void setAutoStopLoftCallBackListener(final IAutoStopLoftCallBack iAutoStopLoftCallBack);

    void setQueryElementCallBackListener(final IQueryElementCallBack listener);

    /**
     * Features are keyed by layer name plus integer feature id, the same key shape as the
     * Map<String,int[]> that IMapModel.deleteData takes.
     */
    boolean isFeatureDeleted(final String layerName, final int featureId);

    void showCentralFeature(final String layerName, final int featureId);

    void setShowDataCallBackListener(final IQueryDataCallBack callBackListener);

    /**设置平板自身或者O2 拾取碎石点功能
     * @param result true:开启 false:关闭
     */
    void setIsPickPointFromMapEnable(final boolean result);

    /**设置平板自身拾取碎石点功能
     * @param result true:选中 false:不选中
     */
    boolean setIsPickPointFromMapSelectEnable(final boolean result);

    /**
     * No arguments: the plugin set is rebuilt from the view's own state, whereas
     * refreshCollectPlugin targets one plugin.
     */
    void refreshPlugins();

    void refreshCollectPlugin(final MapToolPlugin mapToolPlugin);

    /**
     * 测量刷新 回调
     *
     * @param isShow
     * @param info
     */
    void showMeasureInfo(final boolean isShow, final String info);

    /**注册地图数据将要保存回调
     * @param saveDataOnExitCallBack
     */
    void setSaveDataOnExitCallBack(final ISaveDataOnExitCallBack saveDataOnExitCallBack);

    /**
     * The list holds ZY record integers, the same type passed to IMapPresenter.refreshLayer and
     * saveMetadataInfos.
     */
    void refreshLayer(final ArrayList<Integer> isRefreshLayer);

    void updateMapObjectLayer();

    /**
     * The registered listener's refreshSatelliteNUm receives the in-use count, and
     * showSatelliteNum takes a count directly.
     */
    void setIRefreshSatelliteCallBack(final IRefreshSatelliteCallBack iRefreshSatelliteCallBack);

    void showSatelliteNum(int num);

    //取消保存要素
    void cancelSaveFeature();

    /**
     * This takes the ZY list, while IMapPresenter.clearBuffer takes no argument.
     */
    void clearBuffer(ArrayList<Integer> ZYList);

    /**设置采集修改是否可见
     * @param editSatelliteInfo
     */
    void setCollectAmendVissible(boolean editSatelliteInfo);

    /**
     * Shows features of one layer by id list, using the same layer-name and integer-id keys as
     * showCentralFeature.
     */
    void showFeatures(final String layName, final ArrayList<Integer> featureIds);

    void setMapShotPic();

    /**设置编辑图层集合，当新建、修改、删除图层时
     * @param saveName
     */
    void setEditLayer(final String saveName);

    /**显示地图
     * @param supportMapView
     */
    void showMap(final ISupportMapView supportMapView);

    /**初始化回调轨迹回放
     * @param startTime
     * @param endTime
     * @param IsDemo 是否是演示工程
     */
    void initTrackReplayOperation(final String startTime, final String endTime, boolean IsDemo);

    /**轨迹回放结束
     */
    void trackReplayFinish();

    /**显示轨迹回放结果
     * @param total
     * @param timeStr
     */
    void getTrackReplayResult(final double total, final String timeStr);

}
