/*
 * Offset picking presenter with no methods beyond the base plugin presenter.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginPickOffsetPresenter  extends IPluginContract.IPluginPresenter{
}
