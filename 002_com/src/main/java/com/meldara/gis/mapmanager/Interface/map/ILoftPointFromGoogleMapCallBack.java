package com.meldara.gis.mapmanager.Interface.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * 用于从谷歌地图获取经纬度信息 回调
 *
 */
public interface ILoftPointFromGoogleMapCallBack {
    /**通过地图画面从谷歌地图上获取经纬度信息
     * @param latLng
     */
    void pullLatLngFromGoogleMap(LatLng latLng);

}
