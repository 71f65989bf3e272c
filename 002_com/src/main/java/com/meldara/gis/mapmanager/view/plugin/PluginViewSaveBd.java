/*
 * Supplies the points for saving by reading them from the shared TempDataManage store and
 * converting them to the current coordinate type.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.ArrayList;

public class PluginViewSaveBd extends PluginViewSave {

	public PluginViewSaveBd(Context context, ISupportMapView supportMapView) {
		super(context, supportMapView);
	}

	@Override
	public ArrayList<CoordinatePoint> getUIPoints() {
		// Points are keyed by the edit layer's name, so only the layer being edited is read.
		ArrayList<CoordinatePoint> poins = TempDataManage.getInstance().getPoints(mSupportMapPresenter.getData().getEditLayerName());

		return mSupportMapPresenter.getData().formatCoordinateType(poins);
	}
}
