/*
 * NTRIP shortcut presenter with no methods beyond the base plugin presenter.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginShortcutNtripPresenter extends IPluginContract.IPluginPresenter {
}
