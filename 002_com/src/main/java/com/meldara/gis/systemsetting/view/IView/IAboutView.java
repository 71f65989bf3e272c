package com.meldara.gis.systemsetting.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.gis.systemsetting.presenter.IAboutPresenter;

/**
 * 视图层：关于
 */
public interface IAboutView extends BaseView<IAboutPresenter> {
    /**
     * 打开关于对话框
     */
    void showAbout();

    /**
     * 显示上传进度
     */
    void showUploadProgress();

    /**
     * 显示常见问题对话框
     */
    void showFAQ();

    /**
     * 显示检查更新进度
     */
    void showUpdateProgress();
}
