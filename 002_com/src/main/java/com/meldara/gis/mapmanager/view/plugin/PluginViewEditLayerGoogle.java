/*
 * Forwards the context and map view to PluginViewEditLayer; showLayers, setEditLayer and
 * setPresenter are all inherited as they are.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;

public class PluginViewEditLayerGoogle extends PluginViewEditLayer {

    public PluginViewEditLayerGoogle(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }
}
