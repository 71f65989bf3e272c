/*
 * Loft pick presenter with no methods beyond the base presenter contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginLoftPickPresenter extends IPluginContract.IPluginPresenter {
}
