/*
 * Centers the OV_MapView engine map on a latitude and longitude, and redraws only once the map is
 * open.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;

public class PluginViewCenterHd extends BasePluginView implements IPluginCenterView
{
    private IPluginContract.IPluginPresenter mPresenter;
    private OV_MapView mHdMapView;

    public PluginViewCenterHd(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
    }

    @Override
    public void showCenter(double latitude, double longitude)
    {
        // Fetched on each call rather than in the constructor, so the current map view is always
        // used.
        mHdMapView = (OV_MapView) getMapView();
        mHdMapView.getMapView().SetCenterD(latitude, longitude);
        // The center is set even before the map opens; only the redraw waits until isMapPrepared
        // is true.
        if (isMapPrepared()) {
            mHdMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
        }
    }

    private boolean isMapPrepared() {
        // False for a missing view, a missing map, or a map that IsOpend reports as not open.
        return mHdMapView != null && mHdMapView.getMap() != null && mHdMapView.getMap().IsOpend();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        mPresenter = (IPluginContract.IPluginPresenter) presenter;
        super.setPresenter(presenter);
    }
}
