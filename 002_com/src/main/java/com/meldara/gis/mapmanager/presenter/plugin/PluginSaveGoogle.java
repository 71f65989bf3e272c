/*
 * Save variant for GoogleMapFragment maps: save passes the edit layer's name and geometry type to
 * GoogleLayerManager and returns the resulting ids. Child plugins are ignored.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;

public class PluginSaveGoogle extends PluginSave {

    public PluginSaveGoogle(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    protected int[] save() {
        GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
        String layerName = mDecoratorPresenter.getData().getEditLayerName();
        // The value stays null when GoogleLayerManager has no instance, so callers of save get
        // either null or the manager's id array.
        int[] ids = null;
        if (GoogleLayerManager.getInstance()!=null)
            ids = GoogleLayerManager.getInstance().save(layerName, geoType);
        return ids;
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin item) {

    }
}
