/*
 * Feature query on a Google map. start() queues the view's query-started state, clears the layer
 * manager's buffer and registers a feature click listener. Each tapped feature becomes a one-entry
 * map, from its layer name to an array with its id, passed to selectDatas. stop() queues the
 * stopped state and stops feature clicks; when GoogleLayerManager has no instance, only the view
 * state toggles.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryView;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;

import java.util.HashMap;
import java.util.Map;

public class PluginQueryGoogle extends BasePluginPresenter implements IPluginQueryPresenter {
    public static String TAG = "PluginQueryGoogle";

    private IPluginQueryView mView;
    private GoogleMap mGoogleMap;

    public PluginQueryGoogle(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        mView = (IPluginQueryView) mPluginView;
        // Throws ClassCastException unless the decorator's map object is a GoogleMap.
        mGoogleMap = (GoogleMap) mDecoratorPresenter.getMap();
    }

    @Override
    public void start() {
        // Only the view update is queued; the buffer clear and the listener registration run
        // inline on the caller's thread.
        showSate(true);
        if (GoogleLayerManager.getInstance() != null) {
            GoogleLayerManager.getInstance().clearBuffer();
            GoogleLayerManager.getInstance().startFeatureClick(new IFeatureClickListener() {
                @Override
                public void featureClickCallBack(FeatureInfo featureInfo) {
                    //查询属性表
                    Map<String, int[]> featureMap = new HashMap<>();
                    // Each callback builds a fresh map with exactly one layer and one feature id.
                    featureMap.put(featureInfo.getLayerName(), new int[]{featureInfo.getFeatureId()});
                    mView.selectDatas(featureMap);
                }
            });
        }
    }

    @Override
    public void stop() {
        showSate(false);
        if (GoogleLayerManager.getInstance() != null) {
            // Feature taps stop being delivered once this returns.
            GoogleLayerManager.getInstance().stopFeatureClick();
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }


    /**
     * Queues startMapQuery for true and stopMapQuery for false through mHandler.
     */
    private void showSate(final boolean isQueryStart) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isQueryStart) {
                    mView.startMapQuery();
                } else {
                    mView.stopMapQuery();
                }
            }
        });
    }
}
