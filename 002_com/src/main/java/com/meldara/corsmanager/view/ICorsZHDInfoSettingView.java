/*
 * View side of CORS parameter editing: saves the entry and receives the save outcome.
 */
package com.meldara.corsmanager.view;

/**
 * @description CORS参数设置视图接口
 */
public interface ICorsZHDInfoSettingView {

    void saveResult(boolean isLogin);
    boolean saveCorsInfo();
}
