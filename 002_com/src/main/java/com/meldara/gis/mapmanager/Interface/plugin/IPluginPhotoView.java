package com.meldara.gis.mapmanager.Interface.plugin;

/**
 *  拍照
 */
public interface IPluginPhotoView extends IPluginContract.IPluginView {

    /**
     * 显示拍照
     */
    void takePhoto();
}
