/*
 * Base map switching presenter that reports the current MapTypeInfo and the list of map types to
 * choose from.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.mapmanager.Entity.MapTypeInfo;

import java.util.List;

public interface IPluginToggleMapPresenter  extends IPluginContract.IPluginPresenter{
    MapTypeInfo getCurrentMapType();
    List<MapTypeInfo> getMapTypes();
}
