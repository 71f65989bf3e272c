package com.meldara.gis.systemsetting.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.gis.systemsetting.presenter.IFeedbackPresenter;

import java.util.ArrayList;

/**
 * 问题反馈
 */
public interface IFeedbackView extends BaseView<IFeedbackPresenter> {
    /**
     * 刷新多媒体文件列表
     *
     * @param mediaFile 多媒体文件列表
     */
    void refreshMediaFileList(ArrayList<String> mediaFile);

    /**
     * 清空输入信息
     */
    void clear();
}
