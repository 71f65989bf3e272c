/*
 * Undoes the last edit on the current edit layer and redraws it on whichever map engine is
 * showing. start() does nothing unless an edit layer name is set. In collect mode it first rolls
 * back the temporary data in TempDataManage, and only if that returns something does it redraw
 * from the remaining entities. In other modes it passes the undo straight to the engine's layer
 * manager. The engine is picked by the runtime type of the map view, and a view of none of the
 * three fragment types gets no undo at all.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginRedoPresenter;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;

import java.util.ArrayList;

public class PluginUndo extends BasePluginPresenter implements IPluginRedoPresenter {
    public PluginUndo(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapPresenter, pluginView);
    }

    @Override
    public void start() {
        String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        if (!TextUtils.isEmpty(editLayerName)) {
            // Collect mode keeps its geometry in TempDataManage, so the undo has to happen there
            // before any redraw. A null result means nothing was undone, and the map is left as it
            // is.
            if (TempDataManage.getInstance().getCurrentOperatorType() == EnumOperatorType.Collect) {
                if (TempDataManage.getInstance().undo(editLayerName) != null) {
                    GeoType geoType = mDecoratorPresenter.getData().getEditLayerGeoType();
                    ArrayList<FeatureInfo> entities = TempDataManage.getInstance().getEntities(editLayerName);
                    if (mDecoratorPresenter.getMapView() instanceof BdMapFragment) {
                        // The buffer is cleared first. The temp layer is then redrawn from the
                        // entities left after the undo, using the edit layer's geometry type.
                        BdLayerManager.getInstance().clearBuffer();
                        BdLayerManager.getInstance().showTempLayer(entities, geoType);
                        int pointCount = TempDataManage.getInstance().getPointCount(editLayerName);
                        // The tip is the resource string with the remaining count appended. For
                        // example, 3 points left gives the tip text followed by 3. No toast is
                        // shown once the count reaches 0.
                        if (pointCount > 0) {
                            ToastHelper.showShortToast(mContext.getResources().getString(R.string.collect_helper_undo_tip) + pointCount);
                        }
                    } else if (mDecoratorPresenter.getMapView() instanceof GoogleMapFragment) {
                        GoogleLayerManager manager = GoogleLayerManager.getInstance();
                        // The Google manager instance is null-checked here. When it is null, the
                        // TempDataManage undo has still happened but nothing is redrawn.
                        if (manager != null) {
                            manager.clearBuffer();
                            manager.showTempLayer(entities, geoType);
                            int pointCount = TempDataManage.getInstance().getPointCount(editLayerName);
                            if (pointCount > 0) {
                                ToastHelper.showShortToast(mContext.getResources().getString(R.string.collect_helper_undo_tip) + pointCount);
                            }
                        }
                    } else if (mDecoratorPresenter.getMapView() instanceof HMapFragment) {
                        // This branch redraws nothing itself; it calls CollectHelper's undo after
                        // the TempDataManage undo above has already run.
                        CollectHelper.getInstance().undo(mContext);
                    }
                }
            } else {
                if (mDecoratorPresenter.getMapView() instanceof BdMapFragment) {
                    BdLayerManager.getInstance().undo();
                } else if (mDecoratorPresenter.getMapView() instanceof GoogleMapFragment) {
                    GoogleLayerManager manager = GoogleLayerManager.getInstance();
                    if (manager != null) {
                        manager.undo();
                    }
                } else if (mDecoratorPresenter.getMapView() instanceof HMapFragment) {
                    CollectHelper.getInstance().undo(mContext);
                }
            }
        }
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin currentPlugin) {

    }
}
