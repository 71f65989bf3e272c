/*
 * Turns snapped points into collected points on the current edit layer. start marks the operator
 * type as collecting, switches the view to its started state and records whether the project uses
 * a geographic coordinate system. collectPoint relies on that flag to read each incoming point
 * either as radian latitude/longitude or as Cartesian XYZ. It builds a CoordinatePoint and hands
 * it to CollectHelper with the edit layer's geometry type. stop only posts the view's stop state
 * through the handler.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import EMap.IO_Base.IEStruct;
import EMap.IO_Map.IELayer;
import EMap.IO_Map.IELayerVectorEd2;

import android.content.Context;

import com.meldara.coordinateconvertor.MathTool;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectCatchPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectCatchView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.trackmanager.model.GpsData.PickMode;

public class PluginCollectCatchHd extends BasePluginPresenter implements IPluginCollectCatchPresenter {
    /**
     * Cast once in the constructor; a plugin view that does not implement IPluginCollectCatchView
     * throws ClassCastException there.
     */
    private IPluginCollectCatchView mView;
    /**
     * Set only in start, so collectPoint called before start treats points as XYZ, because the
     * field defaults to false.
     */
    private boolean isBlh;

    public PluginCollectCatchHd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mView = (IPluginCollectCatchView) mPluginView;
    }

    protected int getCurEditLayerType() {
        String layerName = mDecoratorPresenter.getData().getEditLayerName();
        IELayer layer = mDecoratorPresenter.getData().getLayerByName(layerName);
        // Returns -1 when no layer matches the edit layer name; otherwise it returns the vector
        // layer's geometry type as an int.
        return layer == null ? -1 : layer.As(IELayerVectorEd2.class).GetLayerGeoType().toInt();
    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        setCurEditLayer();
        showSate(true);
        mView.showStart(mDecoratorPresenter.getData().getEditLayerGeoType());
        isBlh = ProjectEntity.getInstance().isGeoCoordSystem();
    }

    @Override
    public void stop() {
        showSate(false);
    }

    @Override
    public void collectPoint(IEStruct.f643Point[] points) {
        // A null or empty array adds nothing. Otherwise each point is added on its own, in array
        // order.
        if (points == null || points.length == 0) return;
        for (int i = 0; i < points.length; i++) {
            CoordinatePoint point;
            if (isBlh) {
                // Geographic case: y and x are radians and are converted to degrees for the
                // constructor. The latitude, longitude and altitude fields are then overwritten
                // with the raw radian values and z.
                point = new CoordinatePoint(Math.toDegrees(points[i].y()), Math.toDegrees(points[i].x()), points[i].z());
                point.latitude = points[i].y();
                point.longitude = points[i].x();
                point.altitude = points[i].z();
            } else {
                //因为这里是直接拿到了xyz
                double blh[] = new double[3];
                // xyzToBLH fills blh in place. Index 0 becomes latitude, 1 longitude and 2 height,
                // passed as degrees to the constructor and kept as raw values in the fields.
                MathTool.xyzToBLH(points[i].x(), points[i].y(), points[i].z(), blh);
                point = new CoordinatePoint(Math.toDegrees(blh[0]), Math.toDegrees(blh[1]), blh[2]);
                point.latitude = blh[0];
                point.longitude = blh[1];
                point.altitude = blh[2];
            }

            point.recordType = PickMode.Select.getByte();
            // Each point is tagged as a Select pick with solution type -1. The edit layer name and
            // geometry type are read again for every point.
            point.solutionType = -1;
            point.layerName = this.mDecoratorPresenter.getData().getEditLayerName();

            CollectHelper.getInstance().addPoint(point, this.mDecoratorPresenter.getData()
                    .getEditLayerGeoType());
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin childPlugin) {
        //空现
    }

    private void showSate(final boolean isStart) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    mView.showStart(mDecoratorPresenter.getData().getEditLayerGeoType());
                } else {
                    mView.showStop();
                }
            }
        });
    }
}
