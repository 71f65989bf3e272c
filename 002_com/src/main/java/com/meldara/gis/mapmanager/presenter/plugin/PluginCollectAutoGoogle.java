/*
 * Reuses the automatic collection flow of PluginCollectAutoHd but sends each recorded fix to
 * GoogleLayerManager. The fix becomes a CoordinatePoint marked as an automatic pick and tagged
 * with the edit layer name, then is added with the edit layer's geometry type.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.trackmanager.model.GpsData.PickMode;

/**
 *     自动采集插件
 *
 */

public class PluginCollectAutoGoogle extends PluginCollectAutoHd {

    private IPluginCollectAutoView mView;


    public PluginCollectAutoGoogle(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mView = (IPluginCollectAutoView) mPluginView;
    }

    /**
     *     添加点
     *
     */
    @Override
    protected void addGpsLocation(GpsLocation mGpsLocation) {
        // A null fix is dropped without notice, and so is every point while GoogleLayerManager has
        // no instance; the result of addPoint is not checked.
        if(mGpsLocation != null){
            GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
            CoordinatePoint point = CoordinatePoint.convert(mGpsLocation);
            point.recordType = PickMode.Auto.getByte();
            point.layerName = mDecoratorPresenter.getData().getEditLayerName();
            if (GoogleLayerManager.getInstance() != null) {
                GoogleLayerManager.getInstance().addPoint(point, geoType);
            }
        }
    }
}
