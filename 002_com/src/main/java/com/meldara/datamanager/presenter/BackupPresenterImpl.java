/*
 * Bridges a backup screen and a backup model. Each request first shows the progress indicator,
 * then hands the work to a BackupModelImpl created in the constructor, passing this object as the
 * callback. Each of the five callbacks hides the progress indicator and then shows one matching
 * message.
 */
package com.meldara.datamanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.datamanager.model.BackupModelImpl;
import com.meldara.datamanager.model.IBackupModel;
import com.meldara.datamanager.view.IBackupView;

import java.util.List;

/**
 * 数据备份presenter
 */
public class BackupPresenterImpl implements BasePresenter, IBackupPresenter, OnBackupCallBack {
    private IBackupView backupView;
    private IBackupModel backupModel;

    public BackupPresenterImpl(IBackupView backupView) {
        this.backupView = backupView;
        backupModel = new BackupModelImpl();
    }

    @Override
    public void backupData(String path, List<String> names) {
        backupView.showProgress();
        // The layer names and file name are read from the view at call time, and the model reports
        // back through the callbacks below.
        backupModel.backupData(path, backupView.getLayerNames(), backupView.getFileName(), this);
    }

    @Override
    public void wipeCache(String path) {
        backupView.showProgress();
        backupModel.wipeCache(path, this);
    }

    @Override
    public void onBackupSuccess() {
        backupView.hideProgress();
        backupView.showBackupSuccessMsg();
    }

    @Override
    public void onBackupFail() {
        backupView.hideProgress();
        backupView.showBackupErrorMsg();
    }

    @Override
    public void onBackupNoData() {
        backupView.hideProgress();
        backupView.showBackupNoDataMsg();
    }

    @Override
    public void onWipeCacheSuccess() {
        backupView.hideProgress();
        backupView.showWipeCacheSuccessMsg();

    }

    @Override
    public void onWipeCacheFail() {
        backupView.hideProgress();
        backupView.showWipeCacheErrorMsg();
    }
}
