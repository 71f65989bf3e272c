/*
 * Handles manual collection for the Baidu map. addCoordinate converts a map coordinate into a
 * CoordinatePoint, tags it with the edit layer name and a manual record type, and passes it to
 * BdLayerManager with the edit layer's geometry type. start() only shows a short toast and does
 * not set the operator type or the edit layer, and stop() does nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.trackmanager.model.GpsData.PickMode;

public class PluginCollectHandBd extends BasePluginPresenter implements IPluginCollectHandPresenter{
    private IPluginCollectHandView mView;
    private BaiduMap mBaiduMap;

    public PluginCollectHandBd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        // Both casts run at construction, so a map that is not a BaiduMap or a view that is not an
        // IPluginCollectHandView fails here with ClassCastException.
        mBaiduMap = (BaiduMap) mDecoratorPresenter.getMap();
        mView = (IPluginCollectHandView) mPluginView;
    }

    @Override
    public void addCoordinate(double x, double y) {
        GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
        // BdMapHelper first converts the x/y through getGpsFromBd. latitude and longitude are then
        // set to the radian values of the resulting point's X and Y.
        CoordinatePoint coordinatePoint = BdMapHelper.getGpsFromBd(x,y);
        coordinatePoint.latitude = Math.toRadians(coordinatePoint.getX());
        coordinatePoint.longitude = Math.toRadians(coordinatePoint.getY());
        coordinatePoint.layerName = mDecoratorPresenter.getData().getEditLayerName();
        coordinatePoint.recordType = PickMode.Manual.getByte();
        BdLayerManager.getInstance().addPoint(coordinatePoint, geoType);
    }

    @Override
    public void start() {
        ToastHelper.showShortToast(R.string.plugin_collect_hand_bd_nonsupport);
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

}
