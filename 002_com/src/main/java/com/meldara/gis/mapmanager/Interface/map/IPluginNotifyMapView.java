/*
 * Lets plugins push button state and amend-panel visibility back to the map view.
 */
package com.meldara.gis.mapmanager.Interface.map;

public interface IPluginNotifyMapView {

    void setPluginBackground(int pluginId, String pluginName, boolean isStart,boolean isEnable);

    void setCollectAmendVissible(final boolean isVissible);
}
