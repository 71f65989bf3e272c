/*
 * Single query: whether the layer with the given name is a raster layer.
 */
package com.meldara.gis.projectmanager.presenter;

public interface ILayerSettingPresenter {
    boolean isRasterLayer(String layerName);
}
