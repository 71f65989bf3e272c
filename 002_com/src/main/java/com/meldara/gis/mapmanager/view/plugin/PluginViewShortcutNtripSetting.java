/*
 * Shortcut that opens the CORS manager activity, passing the current orientation and stay-awake
 * settings as extras, and that sets its button's drawable and tip text.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutNtripView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;

public class PluginViewShortcutNtripSetting extends BasePluginView implements IPluginShortcutNtripView {

	private static final String TAG = PluginViewShortcutNtripSetting.class.getSimpleName();
	/**
	 * Public extra keys, so other classes can put or read values under the same names.
	 */
	public static final String SCREENON_TAG = "ScreenOn_Tag";
	public static final String ORIENTATION_TAG = "Orientation_Tag";

	public PluginViewShortcutNtripSetting(Context context, ISupportMapView supportMapView) {
		super(context, supportMapView);
	}

	@Override
	public void startCorsManagerActivity() {
		Intent intent = new Intent();
		try {
			// The activity is looked up by class name at run time, so if it is absent, the
			// ClassNotFoundException is printed and logged and nothing opens.
			intent.setClass(mContext, Class.forName("com.meldara.cors.view.CorsManagerActivity"));
			// Both settings are read when the button is tapped, so the activity gets their current
			// values.
			intent.putExtra(ORIENTATION_TAG, SystemSettingManager.getInstance().getOrientation());
			intent.putExtra(SCREENON_TAG, SystemSettingManager.getInstance().isStayAwake());
			mContext.startActivity(intent);
		}catch (ClassNotFoundException e){
			e.printStackTrace();
			LogUtil.addError(e, TAG, "startCorsManagerActivity");
		}
	}

	@Override
	public void setBackgroundInfo(boolean isClicked) {
		int backGroundId = R.drawable.mapview_ntrip_setting_n;
		if(isClicked){
			backGroundId = R.drawable.mapview_ntrip_setting_n;
		}

		String tipsStr = mContext.getString(R.string.shortcut_others_ntrip_setting);
		// Passes false in the fourth slot, unlike the detail-point shortcut, which passes true.
		setBackground(backGroundId, tipsStr, isClicked, false);
	}

}
