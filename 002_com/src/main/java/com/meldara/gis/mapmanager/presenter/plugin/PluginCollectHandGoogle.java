/*
 * Handles manual collection for the Google map. start() sets the shared operator type to Collect,
 * selects the edit layer and tells the view to begin hand collection for that layer's geometry
 * type. Each coordinate then goes through addCoordinate to GoogleLayerManager. stop() ends feature
 * clicks, resets the operator type to Unknown and tells the view to stop.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.trackmanager.model.GpsData.PickMode;

/**
 * Google地图手绘采集插件
 */

public class PluginCollectHandGoogle extends BasePluginPresenter implements
        IPluginCollectHandPresenter {
    private IPluginCollectHandView mView;


    public PluginCollectHandGoogle(Context context, ISupportMapPresenter iSupportMapPresenter,
                                   IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        mView = (IPluginCollectHandView) mPluginView;
    }

    @Override
    public void addCoordinate(double x, double y) {
        GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
        // Unlike the Baidu variant, x/y are used as given, with a height of 0.0. latitude gets the
        // radians of X and longitude the radians of Y, so x = 30.0 gives a latitude of about
        // 0.5236.
        CoordinatePoint coordinatePoint = new CoordinatePoint(x,y,0.0);
        coordinatePoint.latitude = Math.toRadians(coordinatePoint.getX());
        coordinatePoint.longitude = Math.toRadians(coordinatePoint.getY());
        coordinatePoint.layerName = mDecoratorPresenter.getData().getEditLayerName();
        coordinatePoint.recordType = PickMode.Manual.getByte();
        // When the layer manager singleton is null, nothing is added and nothing is reported.
        if(GoogleLayerManager.getInstance() != null){
            GoogleLayerManager.getInstance().addPoint(coordinatePoint, geoType);
        }
    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        setCurEditLayer();
        mView.showStartHandCollect(mDecoratorPresenter.getData().getEditLayerGeoType());
    }

    @Override
    public void stop() {
        // The same null guard applies here. The operator type and the view are reset whether or
        // not the manager exists.
        if(GoogleLayerManager.getInstance() != null){
            GoogleLayerManager.getInstance().stopFeatureClick();
        }
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Unknown);
        mView.showStopHandCollect();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }
}
