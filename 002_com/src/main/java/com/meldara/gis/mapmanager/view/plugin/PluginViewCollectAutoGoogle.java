/*
 * Google variant of PluginViewCollectAutoHd; its setMapTool override is empty and the rest of the
 * inherited behavior stays unchanged.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;

public class PluginViewCollectAutoGoogle extends PluginViewCollectAutoHd
{

    public PluginViewCollectAutoGoogle(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
    }

    @Override
    protected void setMapTool()
    {
    }
}
