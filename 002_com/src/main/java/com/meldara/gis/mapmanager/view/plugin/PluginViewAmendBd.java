/*
 * Amend button for the Baidu map that fulfils the measure view contract: startMapMeasure and
 * stopMapMeasure switch the button between its pressed and normal look and show or hide the
 * collect-amend controls, with the presenter kept as an IPluginAmendPresenter.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;

public class PluginViewAmendBd extends BasePluginView implements IPluginMeasureView
{

    private IPluginAmendPresenter mPresenter;
    private MapView mMapView;

    public PluginViewAmendBd(Context context, ISupportMapView mapView)
    {
        super(context, mapView);
        // Assumes the decorated map is a Baidu MapView; any other kind throws ClassCastException
        // here.
        mMapView = (MapView) mDecoratorMapView.getMapView();
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
        mPresenter = (IPluginAmendPresenter) presenter;
    }

    @Override
    public void startMapMeasure()
    {
        // Temporary data in the shared BdLayerManager is cleared before the pressed state is
        // shown.
        BdLayerManager.getInstance().removeTempData();
        setBackgroundInfo(true);
        setCollectAmendVissible(true);
    }

    @Override
    public void stopMapMeasure()
    {
        setBackgroundInfo(false);
        setCollectAmendVissible(false);
    }

    private void setBackgroundInfo(boolean isClicked)
    {
        // Pressed icon when active, normal icon otherwise, always with the amend label.
        int resId = isClicked ? R.drawable.mapview_amend_p : R.drawable.mapview_amend_n;
        setBackground(resId, mContext.getString(R.string.map_toolbar_amend_name), isClicked, false);
    }
}
