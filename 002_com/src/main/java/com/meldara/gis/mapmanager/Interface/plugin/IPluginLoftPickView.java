/*
 * Loft pick view with one call to pick a point and one to stop picking.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginLoftPickView  extends IPluginContract.IPluginView {

    void pickPoint();

    void stopPick();
}
