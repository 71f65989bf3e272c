/*
 * Zoom-in button for the Google map. Each call moves the camera in by one zoom level, and nothing
 * happens when there is no map object.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomInView;

public class PluginViewZoomInGoogle extends BasePluginView implements IPluginZoomInView {

	private IPluginContract.IPluginPresenter mPresenter;

	/**
	 * Keeps the presenter here and also hands it to the base class.
	 */
	public PluginViewZoomInGoogle(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}

	@Override
	public void showZoomInState() {
		// Uses getMapObject, not getMapView, because the camera belongs to the GoogleMap object.
		GoogleMap mapView = (GoogleMap) getMapObject();
		if (null != mapView) {
			// moveCamera changes the view at once, with no animation.
			mapView.moveCamera(CameraUpdateFactory.zoomIn());
		}
	}

	@Override
	public void setPresenter(Object object) {
		mPresenter = (IPluginContract.IPluginPresenter) object;

		super.setPresenter(object);
	}
}
