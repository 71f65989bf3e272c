/*
 * Presenter contract for track upload, adding no methods to BasePresenter.
 */
package com.meldara.trackmanager.model.presenter;

import com.meldara.controlset.base.BasePresenter;

public interface ITrackUploadPresenter extends BasePresenter {
}
