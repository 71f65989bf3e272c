/*
 * Handles the collect-action button before a collection method has been chosen. start only shows a
 * short toast asking the user to select a collect type first, while stop and disposeChildPlugins
 * do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectActionPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;

/**
 * 采集动作的插件
 *
 */

public class PluginCollectAction extends BasePluginPresenter implements IPluginCollectActionPresenter {
    public static final String TAG = "PluginCollectAction";


    public PluginCollectAction(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    /**
     *     启动采集动作插件
     *
     */
    @Override
    public void start() {
        // No state changes here, so pressing the action again only repeats the hint.
        ToastHelper.showShortToast(R.string.collect_type_selected_first);
    }

    /**
     *     停止采集动作插件
     *
     */
    @Override
    public void stop() {
    }

    /**
     *      采集子动作插件
     *
     */
    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}
}
