package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.gis.mapmanager.Entity.LoftPoint;

/**
 * 用于推送数据 回调
 *
 */
public interface ILoftPointCallBack {
    /**
     * 通过放样画面从地图上获取放样点
     *
     * @param loftPoint
     */
    void pullLoftPointFromMap(LoftPoint loftPoint);
}
