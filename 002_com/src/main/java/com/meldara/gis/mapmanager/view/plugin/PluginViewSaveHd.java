/*
 * Save view for the OV_MapView map: it reads the edit layer's points from the temporary store and
 * formats them for saving. After a successful save it clears the collect helper's selection and
 * undoes all of its pending edits.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.OV_MapView.OV_MapView;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.ArrayList;

public class PluginViewSaveHd extends PluginViewSave {

	private OV_MapView mMapView;
	public PluginViewSaveHd(Context context, ISupportMapView decoratorCollectSupportMapView) {
		super(context, decoratorCollectSupportMapView);
		// The cast runs at construction, so the decorator must hold an OV_MapView or a
		// ClassCastException is thrown here.
		mMapView = (OV_MapView) mDecoratorMapView.getMapView();
	}

	@Override
	public ArrayList<CoordinatePoint> getUIPoints() {
		ArrayList<CoordinatePoint> poins = TempDataManage.getInstance().getPoints(mSupportMapPresenter.getData().getEditLayerName());
		return mSupportMapPresenter.getData().formatCoordinateType(poins);
	}

	@Override
	public void showSaveSuccessful() {
		// The selection state is cleared first, and then undoAll runs with the context.
		CollectHelper.getInstance().clearSelectedState();
		CollectHelper.getInstance().undoAll(mContext);
	}
}
