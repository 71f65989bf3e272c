/*
 * Receives the in-use satellite count so a listener can refresh its display.
 */
package com.meldara.gis.mapmanager.Interface.map;

public interface IRefreshSatelliteCallBack {

    /**刷新卫星信号（搜索到的，与定位的）
     * @param inUseSNum
     */
    void refreshSatelliteNUm(final int inUseSNum);

}
