/*
 * Shortcut button for sketching that only sets its icon and label from the on or off state; all
 * other behaviour comes from BasePluginView.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutSketchView;
import com.meldara.gis.mapmanager.R;

public class PluginViewShortcutSketchHd extends BasePluginView implements IPluginShortcutSketchView {

	public PluginViewShortcutSketchHd(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}

	@Override
	public void setBackgroundInfo(boolean isOn) {
		int defaultIcon = R.drawable.mapview_sketch_n;
		// When isOn is true the pressed icon is used, otherwise the normal one; the label is the
		// same in both states.
		int presesIcon = R.drawable.mapview_sketch_p;
		setBackground(isOn ? presesIcon : defaultIcon,
				mContext.getString(R.string.shortcut_others_sketch),
				isOn, false);
	}
}
