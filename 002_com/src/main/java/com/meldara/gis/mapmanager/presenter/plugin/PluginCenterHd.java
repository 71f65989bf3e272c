/*
 * Centres the map on the device by converting the current GPS fix into map coordinates. The work
 * runs in a Runnable posted to mHandler. It reads the location from GpsManager, converts latitude,
 * longitude and height with MathTool.latLngToMap into a three-element array, and asks the centre
 * view to show the first two values. Whatever the outcome, a long toast warns when DeviceManager
 * reports no connected device.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.communication.DeviceManager;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.log.LogUtil;

/**
 * 精确定位（居中）插件
 *
 */

public class PluginCenterHd extends BasePluginPresenter implements IPluginCenterPresenter {
    private static final String TAG = "PluginCenterHd";


    public PluginCenterHd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    public void start() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The converter writes its output into this array; d[0] and d[1] are passed to
                // showCenter, and the third slot is not read here.
                double[] d = new double[3];
                boolean converted = false;
                try {
                    GpsLocation gpsLocation = GpsManager.getInstance().getCurrentLocation();
                    if(gpsLocation != null && gpsLocation.isPositioned()){
                        MathTool.latLngToMap(Math.toDegrees(gpsLocation.B),Math.toDegrees(gpsLocation.L),gpsLocation.H,d);
                        converted = true;
                    }
                } catch (Exception e) {
                    // Conversion failures are only logged, and no centre is shown for them.
                    LogUtil.addError(e,TAG,"");
                }

                if(d != null && d.length >= 2){
                    // Without this flag, a fix that is unpositioned or fails to convert would
                    // leave the array at zeros and call showCenter(0, 0).
                    if (converted) {
                        ((IPluginCenterView)mPluginView).showCenter(d[0], d[1]);
                    }
                    if (!DeviceManager.getInstance().isConnected()) {
                        ToastHelper.showLongToast(mContext.getString(R.string.device_disconnect_hint));
                    }
                }
            }
        });


    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    @Override
    public void stop() {
    }

    @Override
    public void setDemoGpsCenter(Object latLng) {
    }
}
