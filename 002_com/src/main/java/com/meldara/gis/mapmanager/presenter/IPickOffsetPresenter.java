package com.meldara.gis.mapmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;

import java.util.List;

/**
 * Adds offset-picked points. The implementation routes them to a layer chosen by the map type set
 * beforehand.
 */
public interface IPickOffsetPresenter extends  BasePresenter {
    /**
     * 添加一个碎部点
     * @param info
     * @param playVoice
     */
    void addPoint(MetadataInfo info, boolean playVoice);
    
    /**
     * 批量添加碎部点
     * @param infos
     */
    void addPoints(List<MetadataInfo> infos);
    
    /**
     * 设置地图类型
     * @param mapType
     */
    void setMapType(int mapType);
}
