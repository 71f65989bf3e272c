/*
 * Amend presenter type that adds nothing to the shared plugin presenter contract.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginAmendPresenter extends IPluginContract.IPluginPresenter{
}
