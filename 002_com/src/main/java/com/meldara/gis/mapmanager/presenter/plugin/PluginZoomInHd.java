/*
 * Zoom-in tool presenter. start() only asks the plugin view to show its zoom-in state, while
 * stop() and disposeChildPlugins() are empty, so nothing is held between calls.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomInPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginZoomInView;

public class PluginZoomInHd extends BasePluginPresenter implements IPluginZoomInPresenter {
    public PluginZoomInHd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapPresenter, pluginView);
    }

    @Override
    public void start() {
        // The view call is posted through mHandler. The cast needs a view that implements
        // IPluginZoomInView, or it throws when the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginZoomInView) mPluginView).showZoomInState();
            }
        });
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin currentPlugin) {

    }
}
