/*
 * Collection presenter that behaves like the other catch presenter: start shows a short toast from
 * the same plugin_collect_catch_bd_nonsupport resource, and every other member does nothing. It
 * holds no fields of its own beyond what the plugin base sets up from the constructor arguments.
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

public class PluginCollectCatchGoogle extends BasePluginPresenter implements IPluginCollectAutoPresenter {
    public PluginCollectCatchGoogle(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    public void startAutoCollect(AutomaticAcquisitionInfo automaticAcquisitionInfo) {
        //空现
    }

    @Override
    public void start() {
        // The message resource is shared with the other catch presenter, so changing that string
        // changes both toasts.
        ToastHelper.showShortToast(R.string.plugin_collect_catch_bd_nonsupport);
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin childPlugin) {

    }
}
