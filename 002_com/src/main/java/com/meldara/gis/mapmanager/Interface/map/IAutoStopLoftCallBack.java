package com.meldara.gis.mapmanager.Interface.map;

/**
 * 到达放样位置后是否自动停止放样回调
 *
 */
public interface IAutoStopLoftCallBack {

    /**停止放样回调
     * @param isAutoLoft 是否自动到位停止放样
     */
    void isArrived(boolean isAutoLoft);

}
