/*
 * Callbacks the host activity implements; DicManagerFragment casts its activity to this type and
 * forwards item, look and edit-state clicks to it.
 */
package com.meldara.dicmanager.view;

public interface IActivityHandlerCallBack{
    void show();
    void newOrEditLayer(String dirPath,String selectName,String esriDirPath,int requestCode);
    void showDetailDic(String dirPath,String selectName,String esriDirPath, String fontPath,boolean isNewLayer);
    void createLayer(String dirPath, String selectName, String esriDirPath, String fontPath,boolean isNewLayer);
}
