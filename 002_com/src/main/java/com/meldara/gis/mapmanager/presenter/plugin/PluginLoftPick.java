/*
 * Passes the loft screen's point collection to the view: start asks the view to pick a point and
 * stop asks it to stop picking, and no state is kept here.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPickPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPickView;

/**
 * 放样界面数据采集功能接口
 */
public class PluginLoftPick extends BasePluginPresenter implements IPluginLoftPickPresenter {
    private IPluginLoftPickView mIPluginLoftPickView;

    public PluginLoftPick(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        // Casts the constructor's pluginView argument; it throws ClassCastException if that
        // argument is not an IPluginLoftPickView.
        mIPluginLoftPickView = (IPluginLoftPickView) pluginView;
    }

    @Override
    public void start() {
        mIPluginLoftPickView.pickPoint();
    }

    @Override
    public void stop() {
        mIPluginLoftPickView.stopPick();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {

    }
}
