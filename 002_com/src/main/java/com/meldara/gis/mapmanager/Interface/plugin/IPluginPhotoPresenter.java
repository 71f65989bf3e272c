/*
 * Photo presenter with no methods beyond the base plugin presenter contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginPhotoPresenter extends IPluginContract.IPluginPresenter {
}
