/*
 * Looks up the current layer by name and returns it untyped.
 */
package com.meldara.datamanager.presenter;

public interface IElementDetailPresenter {
    Object getCurrentIELayer(String currentLayerName);

}
