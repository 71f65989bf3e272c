/*
 * Declares one callback that passes a layer path to set a layer.
 */
package com.meldara.gis.projectmanager.view;

public interface ILayerSettingCallBack {
    void setLayer(String path);
}
