/*
 * Collection presenter that adds a setter for the current collect plugin.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.MapCollectPlugin;

public interface IPluginCollectPresenter extends IPluginContract.IPluginPresenter {

    /**
     * Takes the MapCollectPlugin type that the collect view lists in its selection dialog.
     */
    void setCurrentCollectPlugin(MapCollectPlugin plugin);
}
