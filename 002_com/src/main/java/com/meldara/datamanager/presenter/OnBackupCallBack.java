/*
 * Results of backup and cache wiping, reported back by the model.
 */
package com.meldara.datamanager.presenter;

public interface OnBackupCallBack {
    void onBackupSuccess();
    void onBackupFail();
    void onBackupNoData();
    void onWipeCacheSuccess();
    void onWipeCacheFail();
}
