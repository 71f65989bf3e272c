/*
 * Baidu variant of PluginViewCollectAutoHd that replaces setMapTool with an empty body and keeps
 * all other inherited behavior.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;

public class PluginViewCollectAutoBd extends PluginViewCollectAutoHd
{

    public PluginViewCollectAutoBd(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
    }

    @Override
    protected void setMapTool()
    {
    }
}
