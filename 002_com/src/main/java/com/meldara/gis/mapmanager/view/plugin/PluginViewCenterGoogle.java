/*
 * Center plugin view for the Google map; its showCenter body is empty, so the map does not move on
 * a center request.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;

public class PluginViewCenterGoogle extends BasePluginView implements IPluginCenterView
{
    private IPluginContract.IPluginPresenter mPresenter;

    public PluginViewCenterGoogle(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
    }

    @Override
    public void showCenter(double latitude, double longitude)
    {

    }

    @Override
    public void setPresenter(Object presenter)
    {
        // The cast runs first, so an object of the wrong type throws before BasePluginView gets
        // it.
        mPresenter = (IPluginContract.IPluginPresenter) presenter;
        super.setPresenter(presenter);
    }
}
