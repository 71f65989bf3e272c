/*
 * Redoes the last undone edit on the layer being edited, and picks the way to do it from the map
 * view type. In Collect operator mode it first asks TempDataManage to redo a point for that layer.
 * For BdMapFragment and GoogleMapFragment it then redraws the temporary layer from
 * TempDataManage's entities and toasts the point count, while HMapFragment receives the redone
 * point through CollectHelper. In any other mode the whole redo goes to the matching layer manager
 * or to CollectHelper, and TempDataManage is not touched.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginRecoverPresenter;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;

import java.util.ArrayList;

/**
 * 重做插件实现
 */
public class PluginRedo extends BasePluginPresenter implements IPluginRecoverPresenter {
    public PluginRedo(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
    }

    @Override
    public void start() {
        String layerName = mDecoratorPresenter.getData().getEditLayerName();
        // TextUtils.isEmpty also covers null. A missing edit layer name means there is nothing to
        // redo, so the method returns without feedback.
        if (TextUtils.isEmpty(layerName)) {
            return;
        }
        if (TempDataManage.getInstance().getCurrentOperatorType() == EnumOperatorType.Collect) {
            // TempDataManage.redo gives back the restored point, or null when this layer has
            // nothing left to redo. On null the user sees the no-gather tip and no view is
            // redrawn.
            CoordinatePoint coordinatePoint = TempDataManage.getInstance().redo(layerName);
            if (coordinatePoint == null){
                ToastHelper.showShortToast(R.string.collect_tip_no_gather);
                return;
            }
            GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
            //更新缓冲区
            ArrayList<FeatureInfo> tmpList = TempDataManage.getInstance().getEntities(layerName);
            if (mDecoratorPresenter.getMapView() instanceof BdMapFragment) {
                // The temporary buffer is cleared before showTempLayer, so the layer is drawn only
                // from tmpList, which is read after the redo.
                BdLayerManager.getInstance().clearBuffer();
                BdLayerManager.getInstance().showTempLayer(tmpList, geoType);
                // The remaining point count is appended to the tip text, for example tip + 3. A
                // count of zero shows no toast.
                int count = TempDataManage.getInstance().getPointCount(layerName);
                if(count>0){
                    ToastHelper.showShortToast(mContext.getResources().getString(R.string.collect_helper_undo_tip) + count);
                }
            } else if (mDecoratorPresenter.getMapView() instanceof GoogleMapFragment) {
               // GoogleLayerManager.getInstance can return null. In that case this branch skips
               // both the redraw and the toast.
               if (GoogleLayerManager.getInstance()!=null) {
                   GoogleLayerManager.getInstance().clearBuffer();
                   GoogleLayerManager.getInstance().showTempLayer(tmpList, geoType);
                   int count = TempDataManage.getInstance().getPointCount(layerName);
                   if (count > 0) {
                       ToastHelper.showShortToast(mContext.getResources().getString(R.string.collect_helper_undo_tip) + count);
                   }
               }
            } else if (mDecoratorPresenter.getMapView() instanceof HMapFragment) {
                // This path does not use tmpList: CollectHelper gets the redone point and the
                // geometry type directly.
                CollectHelper.getInstance().redo(mContext, coordinatePoint, geoType);
            }
        } else {
            // Outside Collect mode the point store in TempDataManage is not consulted, and each
            // view's own manager performs the redo.
            if (mDecoratorPresenter.getMapView() instanceof BdMapFragment) {
                BdLayerManager.getInstance().redo();
            } else if (mDecoratorPresenter.getMapView() instanceof GoogleMapFragment) {
               if (GoogleLayerManager.getInstance()!=null){
                   GoogleLayerManager.getInstance().redo();
               }
            } else if (mDecoratorPresenter.getMapView() instanceof HMapFragment) {
                CollectHelper.getInstance().redo(mContext);
            }
        }
    }


    @Override
    public void stop() {
        //do nothing
    }


    @Override
    public void disposeChildPlugins(MapToolPlugin item) {
        //暂不使用
    }
}
