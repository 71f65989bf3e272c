/*
 * Presenter contract for the current layers: listing them (optionally reversed), toggling
 * visibility, reordering, removing, exporting, and checking whether a layer is raster or holds
 * collected data. Layer arguments and several results are plain Object or int, so the
 * implementation fixes the concrete types and status codes.
 */
package com.meldara.gis.projectmanager.presenter;

import android.content.Context;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.projectmanager.model.Layer;
import com.meldara.utils.file.DirectoryManager;

import java.util.List;

public interface ILayerManagerPresenter extends BasePresenter {
    /**
     * 获取当前图层列表
     */
    List<com.meldara.gis.projectmanager.model.Layer> getAllLayers(boolean isReverse);

    /**
     * 改变图层可视状态
     * @param layerName
     */
    void changeLayerState(String layerName);

    /**
     * 移动图层
     * @param layerName
     * @param from
     * @param to
     */
    void moveLayer(String layerName, int from, int to);

    /**
     * 删除图层
     * @param lastLayer
     */
    boolean removeLayer(Object lastLayer);

    /**
     * 将图层置顶
     * @param layerName
     */
    void toTop(String layerName);

    /**
     * 将图层置底
     * @param layerName
     */
    void toBottom(String layerName);

    /**
     * 导出图层数据
     */
    void exportLayerData(Context context, DirectoryManager manager, List<Layer> layer);

    /**
     * 判断该图层上是否有测回数据
     */
    boolean hasCollectData(String layerName);

    /**
     * 判断是否为栅格图层
     */
    boolean isRasterLayer(String layerName);

    int addLayer(Object layer);

    /**
     * Each format-specific add method takes the same context, database and map objects, plus flags
     * for adding the layer to the tree and centering on it; only the method name tells the formats
     * apart.
     */
    int addShpLayer(Context context, Object db, Object map, boolean isAddToTree, boolean isCenterTo);

    int addKmlLayer(Context context, Object db, Object map, boolean isAddToTree, boolean isCenterTo);

    int addGpxLayer(Context context, Object db, Object map, boolean isAddToTree, boolean isCenterTo);

    int addEd2Layer(Context context, Object db, Object map, boolean isAddToTree, boolean isCenterTo);

    int addDxfLayer(Context context, Object db, Object map, boolean isAddToTree, boolean isCenterTo);
}
