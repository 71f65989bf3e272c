/*
 * Resets the OV_MapView to its full extent when fullFigure is called, but only once the view holds
 * a map that reports itself open. The map view is fetched again on every call instead of being
 * cached at construction, so each call uses whatever view the base class returns at that moment.
 * setPresenter stores the presenter cast to the plugin presenter type before calling the base
 * class.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullView;

public class PluginViewFullHd extends BasePluginView implements IPluginFullView {

    private OV_MapView mHdMapView;
    private IPluginContract.IPluginPresenter mPresenter;

    public PluginViewFullHd(Context context, ISupportMapView mSupportMapView) {
        super(context, mSupportMapView);
    }

    @Override
    public void fullFigure() {
        mHdMapView = (OV_MapView) getMapView();
        if (isMapPrepared()) {
            mHdMapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_RESET, true);
        }
    }

    /**
     * The checks run in order (view, then map, then open state), so each later call runs only
     * after the earlier one returned a non-null result.
     */
    private boolean isMapPrepared() {
        return mHdMapView != null && mHdMapView.getMap() != null && mHdMapView.getMap().IsOpend();
    }
    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (IPluginContract.IPluginPresenter) presenter;
        super.setPresenter(presenter);
    }
}
