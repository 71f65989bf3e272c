/*
 * Shortcut map button for PPK survey: it shows an on or off icon and opens the PPK collection
 * screen when the device supports PPK. StopStaticTask stops static collection on a background
 * thread, choosing the call by device type. Back on the UI thread it clears the running-PPK flag
 * in the shared GPSUtilHelper only when the stop reports OK.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutPPKView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.PostDiffStatic;
import com.meldara.gpsmanager.rio.SimpleTask;

public class PluginViewShortcutPPKSurvey extends BasePluginView implements IPluginShortcutPPKView {
	
	/**
	 * Shared helper that holds the running-PPK flag and the progress bar that StopStaticTask
	 * updates.
	 */
	private GPSUtilHelper mGPSUtilHelper;
	
	public PluginViewShortcutPPKSurvey(Context context, ISupportMapView mapView) {
		super(context, mapView);
		mGPSUtilHelper = GPSUtilHelper.getInstance(context);
	}

	@Override
	public void startPPKCollectActivity() {
		// A connection and PPK support are both required. A device that supports PPK but is not
		// connected returns here with no toast.
		if (!DeviceManager.getInstance().isConnected() ||
				!DeviceManager.getInstance().isSupportPPK()) {

			if (!DeviceManager.getInstance().isSupportPPK()) {
				ToastHelper.showShortToast(mContext.getString(R.string.fragment_shortcut_tool_ppk_collect_device_not_support));
			}
			return;
		}

		// mContext must be an AppCompatActivity, because the startActivity call below casts it and
		// only ClassNotFoundException is caught.
		Intent intent = new Intent();
		try {
			// The activity class is looked up by name at run time; if it is missing, the trace is
			// printed and no screen opens.
			intent.setClass(mContext, Class.forName("com.meldara.gpsmanager.view.PPKCollectionActivity"));
			// Passes the current keep-awake and orientation settings so the collection screen can
			// match them.
			intent.putExtra("ScreenOn_Tag", SystemSettingManager.getInstance().isStayAwake());
			intent.putExtra("Orientation_Tag", SystemSettingManager.getInstance().getOrientation());
			((AppCompatActivity) mContext).startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setBackgroundInfo(boolean isOn) {
		int defaultIcon = R.drawable.mapview_ppk_n;
		int presesIcon = R.drawable.mapview_ppk_p;
		setBackground(isOn ? presesIcon : defaultIcon,
				mContext.getString(R.string.shortcut_collect_ppk_survey),
				isOn, false);
	}

	public class StopStaticTask extends SimpleTask{
		@Override
		public Object onBGThread(Object... obj) {
			// SYSTEM devices stop through PostDiffStatic and all other types through
			// StaticCollectionManager; either result goes on to onUIThread.
			if(DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
				PostDiffStatic postDiffStatic = PostDiffStatic.getInstance(mContext);
				return postDiffStatic.stopStaticCollection();
			} else {
				return StaticCollectionManager.getInstance().stopStaticCollection();
			}
		}
		@Override
		public void onUIThread(Object rlt, Object... obj) {
			EnumCommResult result =  (EnumCommResult)rlt;
			if(result == EnumCommResult.OK){
				mGPSUtilHelper.setRunningPPK(false);
			}
			// The progress bar is hidden whatever the result, so a failed stop leaves the PPK flag
			// set.
			mGPSUtilHelper.hideProgressbar();
		}
		@Override
		public void onException(Exception exp, Object... obj) {
			// After an exception the running-PPK flag is left unchanged.
			mGPSUtilHelper.hideProgressbar();
		}
	}
}
