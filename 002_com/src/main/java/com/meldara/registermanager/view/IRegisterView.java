/*
 * Contract between the register presenter and its screens. The presenter pushes licence info and
 * register results to the view, while the host sets the success callback, the trial callback and
 * whether the screen was opened from the start screen.
 */
package com.meldara.registermanager.view;

import com.meldara.controlset.base.BaseView;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.presenter.IRegisterCallBack;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.ITrialModeCallBack;

/**
 * 功能：注册页面.<br/>
 */
public interface IRegisterView extends BaseView<IRegisterPresenter> {
    void showRegisterInfo(LicenceInfo licenceInfo);

    void tipRegisterResult(boolean isSuccessful, String msg);

    void addIsRegisterSucceedCallback(IRegisterCallBack iRegisterCallBack);

    void setTrialModeCallBack(ITrialModeCallBack callBack);

    void setIsFromStartActivity(boolean isFromStartActivity);
}
