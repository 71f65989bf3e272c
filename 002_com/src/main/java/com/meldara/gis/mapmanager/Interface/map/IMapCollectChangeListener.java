package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;

/**
 * 地图采点插件设置 回调
 *
 */
public interface IMapCollectChangeListener {

    /**
     * 注册地图类型发生变化回调
     * @param mapType
     */
     void setMapType(MapTypeInfo mapType);

    /**
     * 刷新采点插件背景 [当点击采点插件时，采点插件状态列表里的插件背景改变]
     * @param mapToolPlugin
     */
     void setCurrentCollectPlugin(MapToolPlugin mapToolPlugin);
}
