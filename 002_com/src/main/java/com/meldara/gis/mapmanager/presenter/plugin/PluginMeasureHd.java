/*
 * Measure plugin that draws nothing and computes nothing on the map. start() and stop() only queue
 * startMapMeasure and stopMapMeasure on the plugin view through mHandler, and disposeChildPlugins
 * does nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasurePresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMeasureView;

public class PluginMeasureHd extends BasePluginPresenter implements IPluginMeasurePresenter {
    public PluginMeasureHd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
    }

    @Override
    public void start() {
        // The view is cast to IPluginMeasureView when the runnable runs, so a view of another type
        // fails then, not at construction.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginMeasureView) mPluginView).startMapMeasure();
            }
        });
    }

    @Override
    public void stop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginMeasureView) mPluginView).stopMapMeasure();
            }
        });
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }
}
