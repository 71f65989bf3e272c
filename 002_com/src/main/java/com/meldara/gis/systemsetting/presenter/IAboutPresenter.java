/*
 * Declares the About screen actions a presenter supplies beyond BasePresenter: registration,
 * feedback and update checking.
 */
package com.meldara.gis.systemsetting.presenter;

import com.meldara.controlset.base.BasePresenter;

public interface IAboutPresenter extends BasePresenter {
    /**
     * 系统注册需要的操作;
     */
    void registerSystem();

    /**
     * 问题反馈需要的操作;
     */
    void commitFeedback();

    /**
     * 检测更新;
     */
    void checkUpdate();
}
