/*
 * Save view that reads the edit layer's points from the temporary store and returns them in the
 * coordinate type the presenter's data is set to.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.ArrayList;

public class PluginViewSaveGoogle extends PluginViewSave {

	public PluginViewSaveGoogle(Context context, ISupportMapView decoratorCollectSupportMapView) {
		super(context, decoratorCollectSupportMapView);
	}

	@Override
	public ArrayList<CoordinatePoint> getUIPoints() {
		ArrayList<CoordinatePoint> poins = TempDataManage.getInstance().getPoints(mSupportMapPresenter.getData().getEditLayerName());
		// The conversion uses the presenter's data, so the result follows its current coordinate
		// type.
		return mSupportMapPresenter.getData().formatCoordinateType(poins);
	}
}
