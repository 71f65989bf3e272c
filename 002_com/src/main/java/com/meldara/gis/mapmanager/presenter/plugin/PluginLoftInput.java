/*
 * Passes the loft (放样) screen's data import to the view: start asks the view to begin importing
 * points and stop asks it to end, and no state is kept here.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftInputView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPickPresenter;

/**
 * 放样界面数据导入功能接口
 */
public class PluginLoftInput extends BasePluginPresenter implements IPluginLoftPickPresenter {
    private IPluginLoftInputView mIPluginLoftInputView;

    public PluginLoftInput(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        // Casts the constructor's pluginView argument, not mPluginView; it throws
        // ClassCastException if that argument is not an IPluginLoftInputView.
        mIPluginLoftInputView = (IPluginLoftInputView) pluginView;
    }

    @Override
    public void start() {
        mIPluginLoftInputView.inputPoint();
    }

    @Override
    public void stop() {
        mIPluginLoftInputView.stopInput();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {

    }
}
