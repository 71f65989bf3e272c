package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.controlset.base.BasePresenter;

/**
 * Offline map download operations. Cities are addressed by an int id, and IMapOfflineView takes
 * this interface as its BaseView type parameter.
 */
public interface IMapOfflinePresenter extends BasePresenter{

    /**
     * 搜索所有的城市
     */
    void searchAllCities();

    /**
     * 根据关键字搜索城市
     * @param key
     */
    void searchCities(final String key);

    /**
     * 搜索本地城市
     */
    void searchAllLocalCities();

    /**
     * 开始下载
     * @param cityId
     */
    void startDownCity(final int cityId);

    /**
     * 暂停下载
     * @param cityId
     */
    void pauseDownCity(final int cityId);

    /**
     * 移除下载
     * @param cityId
     */
    void removeDownCity(final int cityId);

    /**
     * 是否有网
     * @return
     */
    boolean hasNetWork();

    /**
     * 注销
     */
    void dispose();
}
