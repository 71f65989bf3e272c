package com.meldara.navmanager.view.IView;

/**
 * 让fragment获取其他Activity的数据
 */
public interface IGetDataFromOtherActivityCallBack {
    /**
     * 让Fragment获取数据
     * @param str 数据
     */
    void getDataFromOtherActivity(String str);
}
