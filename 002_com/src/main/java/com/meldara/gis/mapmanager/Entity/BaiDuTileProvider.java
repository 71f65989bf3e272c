/*
 * Supplies the Baidu map SDK with a URL tile source that is shown only between display levels 3
 * and 20.
 */
package com.meldara.gis.mapmanager.Entity;

import com.baidu.mapapi.map.UrlTileProvider;

public class BaiDuTileProvider extends UrlTileProvider {
    private String mRootUrl = "http://localhost:6080/arcgis/rest/services/ms/MyMapService1/MapServer/export?dpi=96&transparent=true&format=png8&bbox=51.38309339015951,35.69788407984014,51.394028946901784,35.705117873841864&bboxSR=4326&imageSR=4326&size=1353,895&f=image";

    @Override
    public String getTileUrl() {
        return  mRootUrl;
    }
    @Override
    // 地图最大显示层级
    public int getMaxDisLevel(){
        return 20;
    }

    @Override
    // 地图最小显示层级
    public int getMinDisLevel(){
        return 3;
    }
}
