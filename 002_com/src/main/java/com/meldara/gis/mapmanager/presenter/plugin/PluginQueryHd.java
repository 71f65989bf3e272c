/*
 * Query plugin that only toggles the view's query state: start() and stop() queue startMapQuery
 * and stopMapQuery through mHandler. It registers no feature listener and touches no map, and
 * disposeChildPlugins does nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryView;

public class PluginQueryHd extends BasePluginPresenter implements IPluginQueryPresenter {

    private IPluginQueryView mView;

    public PluginQueryHd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        // The cast throws at construction unless the view implements IPluginQueryView.
        mView = (IPluginQueryView) mPluginView;
    }

    @Override
    public void start() {
        showSate(true);
    }

    @Override
    public void stop() {
        showSate(false);
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    /**
     * Runs the view call later on mHandler: true shows the query-started state, false the stopped
     * state.
     */
    private void showSate(final boolean isSelectStart) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSelectStart) {
                    mView.startMapQuery();
                } else {
                    mView.stopMapQuery();
                }
            }
        });
    }
}
