/*
 * Zoom-out button for the OV_MapView map. It zooms out and then redraws, but only when a view
 * exists, its map exists and that map is open.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.IO_MapView.IEMapView_Base;
import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomOutView;

public class PluginViewZoomOutHd extends BasePluginView implements IPluginZoomOutView {

	private IPluginContract.IPluginPresenter mPresenter;

	public PluginViewZoomOutHd(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}

	@Override
	public void setPresenter(Object object) {
		mPresenter = (IPluginContract.IPluginPresenter) object;

		super.setPresenter(object);
	}

	@Override
	public void showZoomOutState() {
		OV_MapView mapView = (OV_MapView) getMapView();
		// The checks are ordered so that getMap is only called on a non-null view and IsOpend only
		// on a non-null map.
		if (null != mapView && null != mapView.getMap() && mapView.getMap().IsOpend()) {
			mapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_ZOOMOUT, true);
			// Redraw is requested after the zoom action so that the new scale appears on screen.
			mapView.SetAction(IEMapView_Base.EMAP_ACTION.EMAP_ACT_UPDATE_REDRAW, true);
		}
	}
}
