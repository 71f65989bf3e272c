package com.meldara.gis.mapmanager.Interface.map;

/**
 * 查询要素回调
 *
 */
public interface IQueryDataCallBack {

    /**显示数据
     */
    void startQueryData();
}
