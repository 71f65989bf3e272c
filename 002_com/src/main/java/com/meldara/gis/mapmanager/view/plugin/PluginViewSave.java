/*
 * Base save view for map plugins: the constructor hands the context and map view to
 * BasePluginView, and the save-result methods are empty so each map-specific subclass overrides
 * only the ones it needs.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginSaveView;

import java.util.ArrayList;

public class PluginViewSave extends BasePluginView implements IPluginSaveView{

	public PluginViewSave(Context context, ISupportMapView supportMapView) {
		super(context, supportMapView);
	}

	@Override
	public ArrayList<CoordinatePoint> getUIPoints() {
		return null;
	}

	@Override
	public void showSaveSuccessful() {

	}

	@Override
	public void showSaveFailed() {

	}

}
