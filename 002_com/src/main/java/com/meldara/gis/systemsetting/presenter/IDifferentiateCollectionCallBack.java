/*
 * Callback with start and stop hooks, set through ISystemSettingsPresenter for differentiate
 * collection.
 */
package com.meldara.gis.systemsetting.presenter;

public interface IDifferentiateCollectionCallBack {
    /**
     * 开始采集
     */
    void start();

    /**
     * 停止采集
     */
    void stop();
}
