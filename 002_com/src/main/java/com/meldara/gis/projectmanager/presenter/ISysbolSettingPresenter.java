/*
 * Symbol settings of a layer: its feature type, its symbol manager, symbol lookup by style, and
 * saving.
 */
package com.meldara.gis.projectmanager.presenter;

public interface ISysbolSettingPresenter {
    Object getGeoType(String layerName);

    Object getSymbolManager(String layerName,String layerPath);

    Object getIESymbol(String symbolStyle);

    void saveSymbol(Object manager,String layerName);
}
