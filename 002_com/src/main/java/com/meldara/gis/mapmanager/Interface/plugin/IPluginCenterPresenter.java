/*
 * Centering presenter that adds no methods beyond the shared plugin presenter.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginCenterPresenter extends IPluginContract.IPluginPresenter{
}
