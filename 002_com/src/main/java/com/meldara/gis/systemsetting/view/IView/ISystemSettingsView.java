package com.meldara.gis.systemsetting.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;

/**
 * 系统设置视图层接口
 */
public interface ISystemSettingsView extends BaseView<ISystemSettingsPresenter> {
    /**
     * 弹出可更改的状态组
     */
    void showChanges();

    /**
     * 展示子集详情
     */
    void showDetails();

    /**
     * 刷新列表的值
     */
    void refresh();
}
