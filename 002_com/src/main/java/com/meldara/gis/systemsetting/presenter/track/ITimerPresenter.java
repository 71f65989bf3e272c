/*
 * Adds starting and stopping a timer to the base presenter contract.
 */
package com.meldara.gis.systemsetting.presenter.track;

import com.meldara.controlset.base.BasePresenter;

public interface ITimerPresenter extends BasePresenter {
    void startTimer();
    void stopTimer();
}
