package com.meldara.registermanager.presenter;

/**
 * 类名： IRegisterCallBack
 * <br>功能描述: 是否注册成功回调接口
 */
public interface IRegisterCallBack {

    /**
     * Receives whether the registration attempt succeeded.
     */
    void getIsRegisterSucceed(boolean isRegisterSucceed);
}
