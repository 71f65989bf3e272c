/*
 * Zoom-out button for the Google map. Each call moves the camera out by one zoom level, and
 * nothing happens when there is no map object.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomOutView;

public class PluginViewZoomOutGoogle extends BasePluginView implements IPluginZoomOutView {

	private IPluginContract.IPluginPresenter mPresenter;

	public PluginViewZoomOutGoogle(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}

	@Override
	public void setPresenter(Object object) {
		// Keeps the presenter here and also hands it to the base class.
		mPresenter = (IPluginContract.IPluginPresenter) object;

		super.setPresenter(object);
	}

	@Override
	public void showZoomOutState() {
		// Uses getMapObject, not getMapView, because the camera belongs to the GoogleMap object.
		GoogleMap mapView = (GoogleMap) getMapObject();
		if (null != mapView) {
			// moveCamera changes the view at once, with no animation.
			mapView.moveCamera(CameraUpdateFactory.zoomOut());
		}
	}
}
