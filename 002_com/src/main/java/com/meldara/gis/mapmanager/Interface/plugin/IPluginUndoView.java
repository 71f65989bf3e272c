/*
 * Undo view with no methods beyond the base plugin view contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginUndoView extends IPluginContract.IPluginView {
}
