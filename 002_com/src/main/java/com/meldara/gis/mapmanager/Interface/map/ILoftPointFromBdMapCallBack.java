package com.meldara.gis.mapmanager.Interface.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 用于从百度地图获取经纬度信息 回调
 *
 */
public interface ILoftPointFromBdMapCallBack {
    /**通过地图画面从百度地图上获取经纬度信息
     * @param latLng
     */
    void pullLatLngFromBdMap(LatLng latLng);

}
