/*
 * Centres the map on the device position. In demo mode it reads the current location from
 * GpsManager, converts its B and L values from radians to degrees inside a BDLocation, and passes
 * that to the decorator presenter's demo centring. Otherwise centring is left to the decorator
 * presenter's setGpsCenter.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;

/**
 * 精确定位（居中）插件
 *
 */

public class PluginCenterBd extends BasePluginPresenter implements IPluginCenterPresenter {
    public static final String REFRESH_CENTER = "refresh_center";


    public PluginCenterBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    /**
     *     启动精确定位（居中）插件
     *
     */
    @Override
    public void start() {
        if (GpsManager.getInstance().isDemo()) {
            GpsLocation gpsLocation = GpsManager.getInstance().getCurrentLocation();
            if (gpsLocation == null) {
                // With no current location in demo mode, nothing is centred and no message is
                // shown.
                return;
            }
            BDLocation bdLocation = new BDLocation();
            // Math.toDegrees shows that B and L are held in radians; for example, B = 0.5236 gives
            // a latitude of about 30.0 degrees.
            bdLocation.setLatitude(Math.toDegrees(gpsLocation.B));
            bdLocation.setLongitude(Math.toDegrees(gpsLocation.L));
            setDemoGpsCenter(bdLocation);
        }else{
            mDecoratorPresenter.setGpsCenter();
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    /**
     *     停止精确定位（居中）插件
     *
     */
    @Override
    public void stop() {
    }

    /**
     *     设置演示模式下的定位中心
     *
     */
    @Override
    public void setDemoGpsCenter(Object bdLocation) {
        mDecoratorPresenter.setDemoGpsCenter(bdLocation);
    }
}
