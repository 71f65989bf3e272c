/*
 * View contract for point-picking pages driven by an IGetLoftingPointPresenter, which show either
 * one lofting point or a whole list.
 */
package com.meldara.navmanager.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.navmanager.presenter.IGetLoftingPointPresenter;

public interface IGetLoftingPointView extends BaseView<IGetLoftingPointPresenter> {
    /**
     * 显示放样点设置
     */
    void showLoftPoint();

    /**
     * 显示放样点列表
     */
    void showLoftPointList();
}
