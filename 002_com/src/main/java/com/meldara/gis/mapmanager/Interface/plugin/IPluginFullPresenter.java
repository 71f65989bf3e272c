/*
 * Full-extent presenter with no methods beyond the shared plugin presenter.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginFullPresenter extends IPluginContract.IPluginPresenter {
}
