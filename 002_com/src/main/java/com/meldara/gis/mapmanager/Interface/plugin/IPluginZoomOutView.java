/*
 * Zoom-out view whose one added call shows the zoom-out state.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginZoomOutView extends IPluginContract.IPluginView {
    void showZoomOutState();
}
