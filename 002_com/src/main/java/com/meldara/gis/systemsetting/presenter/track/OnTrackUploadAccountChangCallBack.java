package com.meldara.gis.systemsetting.presenter.track;

/**
 * 切换用户账号后监听回调接口
 */
public interface OnTrackUploadAccountChangCallBack {
    /**
     * 账号切换，轨迹记录时使用
     * @param account
     */
    void onAccountChangeCallBack(String account);
}
