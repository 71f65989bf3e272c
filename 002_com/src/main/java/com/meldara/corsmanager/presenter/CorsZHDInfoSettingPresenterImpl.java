/*
 * Saves a ZHD connection record from the settings screen by passing it to a model created in the
 * constructor and handing the model's boolean result straight to the view's saveResult; nothing is
 * validated or changed here.
 */
package com.meldara.corsmanager.presenter;

import com.meldara.corsmanager.model.CorsZHDInfoSettingModelImpl;
import com.meldara.corsmanager.model.ICorsZHDInfoSettingModel;
import com.meldara.corsmanager.view.ICorsZHDInfoSettingView;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

public class CorsZHDInfoSettingPresenterImpl implements ICorsZHDInfoSettingPresenter {
    private ICorsZHDInfoSettingView mCorsZHDInfoSettingView;
    private ICorsZHDInfoSettingModel mCorsZHDInfoSettingModel;

    public CorsZHDInfoSettingPresenterImpl(ICorsZHDInfoSettingView corsZHDInfoSettingView) {
        mCorsZHDInfoSettingView = corsZHDInfoSettingView;
        mCorsZHDInfoSettingModel = new CorsZHDInfoSettingModelImpl();
    }

    @Override
    public void saveCorsInfo(CorsTypeZHDInfo savedCorsTypeZHDInfo) {
        mCorsZHDInfoSettingView.saveResult(mCorsZHDInfoSettingModel.saveCorsInfo(savedCorsTypeZHDInfo));
    }
}
