/*
 * Extends BasePresenter with a save operation for a ZHD connection record.
 */
package com.meldara.corsmanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;

public interface ICorsZHDInfoSettingPresenter extends BasePresenter {
    void saveCorsInfo(CorsTypeZHDInfo savedCorsTypeZHDInfo);
}
