package com.meldara.gis.mapmanager.Interface.map;

/**
 * 通知开始放样 回调
 *
 */
public interface ILoftCallBack {
    /**
     * 通知开始放样
     */
    void startLoft();

    /**
     * 通知停止放样
     */
    void stopLoft();

}
