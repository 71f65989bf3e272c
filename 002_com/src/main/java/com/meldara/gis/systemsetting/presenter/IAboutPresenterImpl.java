/*
 * Implements the three About presenter actions with empty bodies, so each call returns without
 * effect.
 */
package com.meldara.gis.systemsetting.presenter;

public class IAboutPresenterImpl implements IAboutPresenter {
    @Override
    public void registerSystem() {
        //TODO 系统注册需要的操作
    }

    @Override
    public void commitFeedback() {
        //TODO 问题反馈需要的操作
    }

    @Override
    public void checkUpdate() {
        //TODO 检测更新;
    }
}
