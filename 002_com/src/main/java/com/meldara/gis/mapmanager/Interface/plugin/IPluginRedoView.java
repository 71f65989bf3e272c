/*
 * Redo view with no methods beyond the base plugin view contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginRedoView extends IPluginContract.IPluginView {
}
