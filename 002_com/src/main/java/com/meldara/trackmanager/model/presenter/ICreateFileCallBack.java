/*
 * Receives the absolute path the user picked for a new export file.
 */
package com.meldara.trackmanager.model.presenter;

public interface ICreateFileCallBack {
    public void getNewFileName(String fileName);
}
