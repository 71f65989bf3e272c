/*
 * Base map switching view with one call that shows the toggle screen.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginToggleMapView extends IPluginContract.IPluginView {

    /**
     * 底图切换界面
     */
    void showToggleView();
}
