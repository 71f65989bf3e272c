package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;

import java.util.ArrayList;
import java.util.List;

/**地图操作接口
 *
 */
public interface IMapPresenter extends BasePresenter {
    /**
     * 获取图形编辑操作插件集合
     * @param isFilterPoint 是否过滤点
     * @param isFilterLine  是否过滤线
     * @return
     */
    List<MapToolPlugin> getCollectPlugins(final boolean isFilterPoint, final boolean isFilterLine);

    /**
     * 获取系统操作插件集合
     * @return
     */
    List<MapToolPlugin>  getToolsPlugins();

    /**获取其他功能插件集合，主要包含，采点方式切换（XY，GPS），地图类型切换
     * @return
     */
    List<MapToolPlugin>  getOtherPlugins();

    /**获取采点插件集合，包括GPS，XY，摇杆（地图随动摇杆），回退
     * @return
     */
    List<MapToolPlugin>  getCollectWaysPlugins();

    /**获取采点动作插件集合，包括量距，面积，添加点，保存，测试，左偏，右偏等
     * @return
     */
    List<MapToolPlugin>  getCollectActionPlugins();

    /**获取放样工具插件集合，包括添加点，选择点，轨迹放样，自动放样等
     * @param isAutoDownPole 是否是自动落杆放样
     * @param showLeftBearingLoft 是否显示左放样标志
     * @return
     */
    List<MapToolPlugin> getLoftPlugins(final boolean isAutoDownPole, final boolean showLeftBearingLoft);

    /**
     * 获取地图放大缩小按钮集合
     * @param isShowAddPointBtn 根据是否在放样页面判断
     * @return
     */
    List<MapToolPlugin>  getZoomPlugins(final boolean isShowAddPointBtn);


    /**执行地图工具操作
     * @param toolsPlugins
     */
    void runMapTool(final MapToolPlugin toolsPlugins);

    /***结束采集动作
     */
    void stopPluginCollect(final MapToolPlugin mapToolPlugin);

    /**从采点插件获取绘制要素的类型
     * @return
     */
    GeoType getEditLayerGeoType();


    /**通过新建图层（点、线、面） 或者修改，删除之前的图层，重新设置编辑图层
     * @param savePath 保存路径
     * @return
     */
    boolean setEditLayer(final String savePath);

    /**设置采点方式：GGA，XY
     */
    void setCollectDifferetiateWay();

    /**
     * 地图类型调整，目前主要有OpenStreetMap,GoogleMap
     */
    void setMapCurrentType();

    /**刷新图层
     * @param ZYRecords
     */
    void refreshLayer(final ArrayList<Integer> ZYRecords);

    /**保存采点坐标
     */
    void saveFeature();

    /**当点击地图获取的地图信息
     * @param ZYRecords
     */
    void  saveMetadataInfos(final ArrayList<Integer> ZYRecords);

    /**
     * 通知停止采点插件动作
     */
    void stopAllPlugin();

    /**当选择拾取时，清空上一次拾取的点
     */
    void clearBuffer();

    /**从上下文获取对象，不用执行采点插件回调
     */
    void handlePickFromOperator();

    /**注销操作
     */
    void dispose();
}
