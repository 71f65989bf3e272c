/*
 * Shortcut button for the detail-point collect tool: it picks the pressed or normal drawable from
 * the click state and shows the detail-point tip text.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutDtlView;
import com.meldara.gis.mapmanager.R;

public class PluginViewShortcutDtl extends BasePluginView implements IPluginShortcutDtlView {

	private static final String TAG = PluginViewShortcutDtl.class.getSimpleName();

	public PluginViewShortcutDtl(Context context, ISupportMapView supportMapView) {
		super(context, supportMapView);
	}

	@Override
	public void setBackgroundInfo(boolean isClicked) {

		int backGroundId = R.drawable.mapview_dtl_n;
		if(isClicked){
			backGroundId = R.drawable.mapview_dtl_p;
		}

		String tipsStr = mContext.getString(R.string.shortcut_collect_detail_point);
		// Passes true in the fourth slot, which the loft shortcut fills with its own clear flag.
		setBackground(backGroundId, tipsStr, isClicked, true);
	}


}
