/*
 * Save variant for BdMapFragment maps: save passes the edit layer's name and geometry type to
 * BdLayerManager and returns the ids it gives back. Child plugins are ignored.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;

public class PluginSaveBd extends PluginSave {

    @Override
    public void disposeChildPlugins(MapToolPlugin item) {

    }

    public PluginSaveBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    protected int[] save() {
        GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
        String layerName = mDecoratorPresenter.getData().getEditLayerName();
        // BdLayerManager stores the feature and assigns its ids from the name and type alone; no
        // points are passed in.
        int[] ids = BdLayerManager.getInstance().save(layerName, geoType);
        return ids;
    }
}
