/*
 * Map-centre collection presenter with no methods beyond the base plugin presenter.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginMapCenterCollectPresenter extends IPluginContract.IPluginPresenter {

}
