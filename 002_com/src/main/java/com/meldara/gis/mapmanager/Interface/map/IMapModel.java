package com.meldara.gis.mapmanager.Interface.map;

import EMap.IO_Map.IELayer;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;
import android.graphics.Bitmap;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EditLayerItem;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.GpsInfo;
import com.meldara.gis.mapmanager.Entity.LayerSymbolEntity;
import com.meldara.gis.mapmanager.Entity.LoftPoint;
import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;
import com.meldara.gis.mapmanager.Entity.MapPlugin;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gpsmanager.GpsLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地图数据相关接口
 *
 */
public interface IMapModel {

    /**
     * 初始化地图数据
     * @param context           上下文
     * @param args              参数
     */
    void init(final Context context, final Object... args);

    /**
     * 获取放样对象
     */
    LoftPoint getLoftPoint();

    /**通过数据层对经纬度，高程进行简单的格式化
     * @param gpsInfo
     */
    GpsInfo getGpsInfo(final GpsLocation gpsInfo);

    /**
     * 获取当前操作的图层
     *
     * @return
     */
    String getEditLayerName();

    /**获取图层的符号化信息
     * @return
     */
    LayerSymbolEntity getSymbol(String layerName);

    /**
     * 获取所有的图层，包括隐藏和显示
     *
     * @return
     */
    ArrayList<EditLayerItem> getLayers();

    /**
     * 获取显示的图层，过滤隐藏图层
     *
     * @return
     */
    ArrayList<EditLayerItem> getVisibleLayers();

    /**
     * 参数配置类 用于特殊功能
     *
     * @param differentiate
     */
    void setCollectDifferetiate(final Object differentiate);

    /**
     * 获取当前采点插件
     *
     * @return
     */
    String getCurrentCollectType();

    /**设置当前的采点方式
     * @param mapCollectPlugin
     * @return
     */
    boolean setCollectTypes(final MapCollectPlugin mapCollectPlugin);

    /**
     * 获取当前地图类型，如OpenStreetMap 或者 GoogleMap
     *
     * @return
     */
    MapTypeInfo getCurrentMapType();

    /**将上次的地图类型保存到本地
     * @param mapType
     */
    void saveCurrentMapType(final MapTypeInfo mapType);

    /**获取地图类型
     * @return
     */
    List<MapTypeInfo> getMapTypes();

    /**设置编辑图层
     * @param newEditLayerName
     * @return
     */
    boolean setEditLayer(final String newEditLayerName);

    /**更新修改的几何数据，属性数据
     * @param featureInfo  返回的属性与几何值
     * @param pluginType 0：修改的点 1：修改的线 2：修改的面
     * @return
     */
    boolean updateAmendData(final FeatureInfo featureInfo, int pluginType, final byte featureIdUpdateType);


    /**
     * 获取EMap 地图对象
     * @return
     */
    OV_MapView getHdMapView();


    /**
     * 通过插件类型获取地图工具插件
     * @param pluginType
     * @return
     */
    List<MapToolPlugin> getMapToolPlugins(final int pluginType);

    /**通过插件类型获取插件，包括底部的菜单插件，底部的插件管理插件，右侧的菜单插件（放大，缩小，放样），右侧的管理插件
     * @param pluginType 类型
     * @return
     */
    List<MapPlugin> getMapPlugins(final int pluginType);

    /**点击保存
     * @param featureInfo
     * @return
     */
    int[] saveFeature(final ArrayList<CoordinatePoint> featureInfo);

    /**
     * 保存选中点位信息
     */
    void saveMetadataInfos(final ArrayList<CoordinatePoint> featureInfo,final  ArrayList<Integer> ZY);

    /**开启地图点击获取要素的能力
     */
    void enableGetLayerFeature();

    /**注销
     */
    void cancelGetLayerFeature();

    /**
     * 获取各个图层的Feature
     * @return
     */
    List<FeatureInfo> getLayerFeature(final String layerName,final GeoType geoType);

    /**
     * 获取图层
     * @param layerName
     * @return
     */
    IELayer getLayerByName(final String layerName);

    /**格式化坐标点集合
     * @param inputData 需要后台保存到sqlite的数据
     */
    ArrayList<CoordinatePoint> formatCoordinateType(final ArrayList<CoordinatePoint> inputData);

    /**
     * 删除数据
     *
     * @param objects
     */
    boolean deleteData(final Map<String,int[]> objects);

    /**
     * 获取各个图层的名称 包括线（E_LT）  面 点图层（E_LSF） 点图层（E_LSA） 线图层（E_LSL）面图层（E_RSF）
     * @return
     */
    Map<String,GeoType> getAllLayerName();

    /**
     * 获取各个图层的名称 包括线面点图层
     * @return
     */
    Map<String,GeoType> getAllLayerNameExceptClosedLayer();

    /**设置可以支持的地图图层，如果不包含会过滤
     * @return
     */
    List<MapCollectPlugin> getCollectTypes();

    /**
     * Geometry type of the current edit layer, the one named by getEditLayerName. setEditLayer
     * changes that layer, so a cached result must be read again after the edit layer is switched
     * or deleted.
     */
    GeoType getEditLayerGeoType();

    /**
     * 保存地图截图
     * @param mapShotBitmap
     */
    void saveMapShotPic(final Bitmap mapShotBitmap);



    /**
     * 返回地图对象
     * @return
     */
    Object getMapData();
}
