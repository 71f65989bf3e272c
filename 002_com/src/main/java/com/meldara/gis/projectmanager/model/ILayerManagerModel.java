/*
 * Declares the layer operations of a project: listing layers as Layer objects, removing a layer,
 * rendering by field value, and adding layers from a path. Each per-format add method takes the
 * same context, project path, temp path, zip flag and restore-database flag, and returns an int.
 */
package com.meldara.gis.projectmanager.model;

import android.content.Context;

import java.util.List;

public interface ILayerManagerModel {
    /**
     * 从工程目录中获取所有图层
     *
     * @param isCheckChange true:对字段数据类型的层进行转换 false：直接读取所有图层
     * @return
     */
    List<Layer> getAllLayers(boolean isCheckChange);

    boolean fieldValueRendering(Object obj);

    boolean removeLayer(Object obj);

    int addLayer(Object filePath);

    /**
     * @param context
     * @param prjPath
     * @param fileTmpPath
     * @param zip         true:源文件进行了压缩，false:源文件未进行压缩
     * @param restoreDB   true:将原始包数据库中的数据进行恢复 false:不将原始包数据库中的数据进行恢复
     * @return
     */
    public int addEd2Layer(Context context, Object prjPath, Object fileTmpPath, boolean zip, boolean restoreDB);

    /**
     * Same flag meaning as addEd2Layer: zip tells whether the source file is compressed, and
     * restoreDB tells whether the original package database data is restored.
     */
    public int addShpLayer(Context context, Object filePath, Object fileTmpPath, boolean zip, boolean restoreDB);

    public int addGpxLayer(Context context, Object filePath, Object fileTmpPath, boolean zip, boolean restoreDB);

    public int addDxfLayer(Context context, Object filePath, Object fileTmpPath, boolean zip, boolean restoreDB);

    public int addKmlLayer(Context context, Object filePath, Object fileTmpPath, boolean zip, boolean restoreDB);
}
