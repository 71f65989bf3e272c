/*
 * Loft input view with a call to input a point and a call to stop input.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginLoftInputView extends IPluginContract.IPluginView {

    void inputPoint();

    void stopInput();
}
