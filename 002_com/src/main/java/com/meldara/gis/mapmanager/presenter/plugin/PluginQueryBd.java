/*
 * Feature query on a Baidu map. start() queues the view's query-started state, clears the layer
 * manager's buffer and registers a feature click listener. Each tapped feature is sent to the view
 * as a one-entry map from its layer name to an array holding its id. stop() queues the stopped
 * state and unregisters feature clicks; if BdLayerManager has no instance, only the view state
 * changes.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginQueryView;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;

import java.util.HashMap;
import java.util.Map;

public class PluginQueryBd extends BasePluginPresenter implements IPluginQueryPresenter {

    private IPluginQueryView mView;
    private BaiduMap mBaiduMap;

    public PluginQueryBd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        mView = (IPluginQueryView) mPluginView;
        // Throws ClassCastException if the decorator's map object is not a BaiduMap.
        mBaiduMap = (BaiduMap) mDecoratorPresenter.getMap();
    }

    @Override
    public void start() {
        // The view update is queued first; the buffer clear and listener registration below run
        // inline.
        showSate(true);
        if (BdLayerManager.getInstance() != null) {
            BdLayerManager.getInstance().clearBuffer();
            BdLayerManager.getInstance().startFeatureClick(new IFeatureClickListener() {
                @Override
                public void featureClickCallBack(FeatureInfo featureInfo) {
                    //查询属性表
                    Map<String, int[]> featureMap = new HashMap<>();
                    // One entry per tap, holding a single feature id, so each selection replaces
                    // rather than extends the previous one from the view's side.
                    featureMap.put(featureInfo.getLayerName(), new int[]{featureInfo.getFeatureId()});
                    mView.selectDatas(featureMap);
                }
            });
        }
    }

    @Override
    public void stop() {
        showSate(false);
        if (BdLayerManager.getInstance() != null) {
            // Feature taps stop reaching the listener once this returns.
            BdLayerManager.getInstance().stopFeatureClick();
        }
    }


    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    /**
     * Queues startMapQuery for true and stopMapQuery for false on mHandler.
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
