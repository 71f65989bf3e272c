/*
 * Action-collection view that adds no methods to the base plugin view.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginCollectActionView extends IPluginContract.IPluginView {
}
