package com.meldara.gis.mapmanager.Interface;

/**
 * 显示地图中心十字架回调
 *
 */
public interface IShowMapCenterCrossViewCallback {

    /**
     * 显示中心十字架
     * @param isShow  true:显示 false:隐藏
     */
    void showMapCenterCrossView(final boolean isShow);
}
