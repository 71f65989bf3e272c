/*
 * View contract for the lofting control panel, driven by an ILoftingControlPresenter: it shows
 * lofting info, refreshes after a change and displays a given lofting point.
 */
package com.meldara.navmanager.view.IView;

import com.meldara.controlset.base.BaseView;
import com.meldara.navmanager.model.LoftingPoint;
import com.meldara.navmanager.presenter.ILoftingControlPresenter;

public interface ILoftingControlView extends BaseView<ILoftingControlPresenter>{

    /**
     * 显示信息
     */
   void showLoftingInfo();

    /**
     * 放样信息改变后需要修改界面显示的内容
     */
    void refresh();

    /**
     * 显示放样点
     */
    void showPoint(LoftingPoint loftingPoint);
}
