/*
 * Reuses the automatic collection flow of PluginCollectAutoHd and changes only where each recorded
 * fix goes. addGpsLocation turns the fix into a CoordinatePoint tagged as an automatic pick on the
 * current edit layer and adds it through BdLayerManager instead of CollectHelper.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.trackmanager.model.GpsData.PickMode;

import java.util.HashMap;

/**
 *     自动采集插件
 *
 */

public class PluginCollectAutoBd extends PluginCollectAutoHd {

    private IPluginCollectAutoView mView;

    private HashMap<String,CoordinatePoint> mHashMap = new HashMap<>();

    public PluginCollectAutoBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mView = (IPluginCollectAutoView) mPluginView;
    }

    /**
     *     添加点
     *
     */
    @Override
    protected void addGpsLocation(GpsLocation mGpsLocation) {
        CoordinatePoint point = CoordinatePoint.convert(mGpsLocation);
        point.recordType = PickMode.Auto.getByte();
        // The edit layer name and geometry type are read for every point, so they follow any
        // change of edit layer during collection.
        point.layerName = mDecoratorPresenter.getData().getEditLayerName();
        GeoType type = mDecoratorPresenter.getData().getEditLayerGeoType();
        // A false result only shows a short toast; collection is not stopped, so later fixes are
        // still offered.
        if (!BdLayerManager.getInstance().addPoint(point, type)) {
            ToastHelper.showShortToast(mContext.getString(R.string.collect_tip_collect_failed));
        }
    }
}
