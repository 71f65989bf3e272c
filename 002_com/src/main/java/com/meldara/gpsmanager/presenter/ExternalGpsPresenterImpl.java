/*
 * Stores the IExternalGpsView given at construction and declares no further members beyond the two
 * interfaces it implements.
 */
package com.meldara.gpsmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gpsmanager.view.IExternalGpsView;

public class ExternalGpsPresenterImpl implements BasePresenter, IExternalGpsPresenter {

    private IExternalGpsView mIExternalGpsView;

    public ExternalGpsPresenterImpl(IExternalGpsView iExternalGpsView) {

        this.mIExternalGpsView = iExternalGpsView;
    }


}
