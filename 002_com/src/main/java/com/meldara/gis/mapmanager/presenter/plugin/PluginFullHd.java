/*
 * Full-extent tool for the HD map. start only posts a call asking the view to show all data; no
 * extent is computed here, and stop and disposeChildPlugins do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullView;

/**
 * 功能：把所有数据显示在地图上
 */

public class PluginFullHd extends BasePluginPresenter implements
        IPluginFullPresenter {

    public PluginFullHd(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
    }

    @Override
    public void start() {
        // Posted on mHandler rather than called directly, matching the other full-extent variants.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginFullView) mPluginView).fullFigure();
            }
        });

    }

    /**
     * 摧毁
     */
    @Override
    public void stop() {
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {

    }

}
