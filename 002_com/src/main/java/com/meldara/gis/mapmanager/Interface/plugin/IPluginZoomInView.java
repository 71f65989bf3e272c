/*
 * Zoom-in view whose one added call shows the zoom-in state.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginZoomInView extends IPluginContract.IPluginView {
    void showZoomInState();
}
