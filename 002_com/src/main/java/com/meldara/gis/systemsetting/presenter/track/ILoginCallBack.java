/*
 * Declares the hooks a login flow uses to hand over a network Handler, request logout or a
 * server-list refresh, and report the login result.
 */
package com.meldara.gis.systemsetting.presenter.track;

import android.os.Handler;

import com.meldara.gis.hiqiipe.entity.PersonalInformation;

/**
 * 面向P层登陆时的回调接口
 */
public interface ILoginCallBack {

    void initNetWorkModule(Handler handler);

    void logout();

    void refreshServiceInfoList();

    void sendLoginResult(boolean isAutoLogin, boolean isUserInitiativeLogin, String userName, PersonalInformation personalInformation);
}
