/*
 * Zoom-out button for the Baidu map view. Each call zooms the map out by one level, and nothing
 * happens when there is no map view.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomOutView;

public class PluginViewZoomOutBd extends BasePluginView implements IPluginZoomOutView {

	private IPluginContract.IPluginPresenter mPresenter;

	public PluginViewZoomOutBd(Context context, ISupportMapView mapView) {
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
		MapView mapView = (MapView) getMapView();
		if (null != mapView) {
			// Applies the Baidu zoom-out status update directly to the map attached to the view.
			mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomOut());
		}
	}
}
