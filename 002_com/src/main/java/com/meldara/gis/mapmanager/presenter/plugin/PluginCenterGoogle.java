/*
 * Centres the map on the device position by handing the work to the decorator presenter. Unlike
 * the Bd plugin, start has no demo branch, and setDemoGpsCenter forwards its untyped argument
 * unchanged.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;

/**
 * 精确定位（居中）插件
 *
 */

public class PluginCenterGoogle extends BasePluginPresenter implements IPluginCenterPresenter {
    public static final String REFRESH_CENTER = "refresh_center";


    public PluginCenterGoogle(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    public void start() {
        mDecoratorPresenter.setGpsCenter();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    @Override
    public void stop() {
    }

    @Override
    public void setDemoGpsCenter(Object latLng) {
        // The argument is passed on as an Object, so the decorator presenter decides which
        // location type it accepts.
        mDecoratorPresenter.setDemoGpsCenter(latLng);
    }
}
