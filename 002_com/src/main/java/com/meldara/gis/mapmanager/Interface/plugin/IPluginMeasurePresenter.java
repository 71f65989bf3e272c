/*
 * Measurement presenter with no methods beyond the shared plugin presenter contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginMeasurePresenter extends IPluginContract.IPluginPresenter {
}
