/*
 * Amend button for the Google map: showAmendStart and showAmendStop flip the button between its
 * pressed and normal look and show or hide the collect-amend controls, with the presenter kept as
 * an IPluginAmendPresenter.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.google.android.gms.maps.MapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendView;
import com.meldara.gis.mapmanager.R;

public class PluginViewAmendGoogle extends BasePluginView implements IPluginAmendView
{
    private IPluginAmendPresenter mPresenter;
    private MapView mMapView;

    public PluginViewAmendGoogle(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
        // The decorated map must be a Google MapView or this cast throws.
        mMapView = (MapView) mDecoratorMapView.getMapView();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
        // The base class receives the presenter before the cast, which throws for any object that
        // is not an IPluginAmendPresenter.
        mPresenter = (IPluginAmendPresenter) presenter;
    }

    @Override
    public void showAmendStart()
    {
        setBackgroundInfo(true);
        setCollectAmendVissible(true);
    }

    @Override
    public void showAmendStop()
    {
        setBackgroundInfo(false);
        setCollectAmendVissible(false);
    }

    private void setBackgroundInfo(boolean isClicked)
    {
        // Picks the pressed or normal amend icon from isClicked.
        int resId = isClicked ? R.drawable.mapview_amend_p : R.drawable.mapview_amend_n;
        setBackground(resId, mContext.getString(R.string.map_toolbar_amend_name), isClicked, false);
    }
}
