/*
 * Collection presenter whose start only shows a short toast from the
 * plugin_collect_catch_bd_nonsupport string resource. Stop, automatic collection and child-plugin
 * disposal are empty, so it keeps no state and adds no points. The constructor only passes the
 * context, map presenter and plugin view to the shared plugin base.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;

/**
 * 功能：捕捉采集
 */

public class PluginCollectCatchBd extends BasePluginPresenter implements IPluginCollectAutoPresenter {

    public PluginCollectCatchBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }


    @Override
    public void start() {
        // No layer, operator type or view state changes here, so calling start again only repeats
        // the toast.
        ToastHelper.showShortToast(R.string.plugin_collect_catch_bd_nonsupport);
    }

    @Override
    public void stop() {

    }

    @Override
    public void startAutoCollect(AutomaticAcquisitionInfo automaticAcquisitionInfo) {
        //空现
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin childPlugin) {
        //空现
    }
}
