package com.meldara.trackmanager.model.view;

import com.meldara.controlset.base.BaseView;
import com.meldara.trackmanager.model.presenter.ITrackRecordPresenter;

/**
 * View for track recording settings, bound to an ITrackRecordPresenter through BaseView. ways is
 * the coordinate type in both methods.
 */
public interface ITrackRecordView extends BaseView<ITrackRecordPresenter> {
    /**
     * 设置轨迹记录方式（设置记录间隔） 同时设置是否状态
     * @param isOpen
     * @param second
     */
    boolean setTrackRecordSetting(boolean isOpen,int second,int ways);

    /**
     * 展示上次轨迹记录设置结果
     * @param isOpen 是否开启轨迹记录
     * @param second 轨迹记录间隔
     * @param ways  定位坐标类型
     */
    void showLastTrackRecordSetting(boolean isOpen,int second,int ways);

}
