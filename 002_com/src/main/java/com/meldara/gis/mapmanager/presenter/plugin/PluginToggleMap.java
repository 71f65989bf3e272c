/*
 * Presenter for the map-type toggle tool. start() asks the plugin view to show its toggle panel.
 * The view can then read the current map type and the selectable types from the shared map data
 * held by the decorator presenter. getMapTypes() narrows that list to entries whose type matches
 * the current online map type or equals 2. stop() and disposeChildPlugins() are empty, so the
 * plugin keeps no state of its own.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.MapTypeInfo;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginToggleMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginToggleMapView;

import java.util.ArrayList;
import java.util.List;

public class PluginToggleMap extends BasePluginPresenter implements IPluginToggleMapPresenter {
    public PluginToggleMap(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapPresenter, pluginView);
    }

    @Override
    public void start() {
        // The view call is posted through mHandler instead of made directly. The cast needs a view
        // that implements IPluginToggleMapView, or it throws when the runnable runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginToggleMapView) mPluginView).showToggleView();
            }
        });
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin currentPlugin) {

    }

    @Override
    public MapTypeInfo getCurrentMapType() {
        MapTypeInfo currentMapType = mDecoratorPresenter.getData().getCurrentMapType();
        return currentMapType;
    }

    @Override
    public List<MapTypeInfo> getMapTypes() {
        //当前在线地图类型的地图，以及类型为2的地图
        List<MapTypeInfo> allMapTypes = mDecoratorPresenter.getData().getMapTypes();
        int currentOnlineMapType = MapHelper.getCurrentOnlineMapType();
        List<MapTypeInfo> usefulMapTypes = new ArrayList<>();
        for (int i = 0; i < allMapTypes.size(); i++) {
            MapTypeInfo info = allMapTypes.get(i);
            // Example: with current online type 1 and entries of types 0, 1, 2, 1, the last three
            // are kept in their original order. An empty source list gives an empty result.
            if (info.getmType() == currentOnlineMapType || info.getmType() == 2) {
                usefulMapTypes.add(info);
            }
        }
        return usefulMapTypes;
    }
}
