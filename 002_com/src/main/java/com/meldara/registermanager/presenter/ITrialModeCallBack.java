package com.meldara.registermanager.presenter;

/**
 * 类名： ITrialModeCallBack
 * <br>功能描述: 开始试用回调接口
 */
public interface ITrialModeCallBack {

    /**
     * 功能描述：进入试用模式回调
     */
    void onTrialMode();
}
