/*
 * Amend tool presenter that works through GoogleLayerManager. start clears CollectHelper's edit
 * status. With no edit layer set, it runs a PluginEditLayer plugin. Otherwise it shows the amend
 * UI, sets TempDataManage to Edit, removes temporary data and registers a feature-click listener
 * that shows the tapped feature's nodes for the edit layer. stop removes the temporary data and
 * the amend data again.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.FeatureInfo;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.IFeatureClickListener;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;

public class PluginAmendGoogle extends BasePluginPresenter implements IPluginAmendPresenter {

    private IPluginAmendView mView;
    /**
     * Public and not final, so any code can reassign it.
     */
    public static String TAG = "PluginAmendGoogle";

    public PluginAmendGoogle(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView view) {
        super(context, decoratorPresenter, view);
        mView = (IPluginAmendView) mPluginView;
    }

    @Override
    public void start() {
        if (CollectHelper.getInstance() != null) {
            CollectHelper.getInstance().clearEditStatus();
        }
        // Final so the click listener below can capture it; the listener keeps the name read at
        // start time even if the edit layer changes later.
        final String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        if (editLayerName == null || editLayerName.isEmpty()) {
            PluginViewEditLayer pluginViewEditLayer = new PluginViewEditLayer(mContext, mDecoratorPresenter.getMapView());
            PluginEditLayer pluginEditLayer = new PluginEditLayer(mContext, mDecoratorPresenter, pluginViewEditLayer);
            pluginViewEditLayer.setPresenter(pluginEditLayer);
            pluginEditLayer.start();
        } else {
            mView.showAmendStart();
            TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Edit);
            if (GoogleLayerManager.getInstance() != null) {
                // Called before the click listener is registered; stop calls it again, together
                // with removeAmendTempData.
                GoogleLayerManager.getInstance().removeTempData();
                //开始要编辑图层的要素监听，点击后的折点显示
                GoogleLayerManager.getInstance().startFeatureClick(new IFeatureClickListener() {
                    @Override
                    public void featureClickCallBack(FeatureInfo featureInfo) {
                        // GoogleLayerManager.getInstance() is looked up again on every click
                        // rather than captured.
                        GoogleLayerManager.getInstance().showFeatureNode(editLayerName, featureInfo);
                    }
                });
            }
        }
        // Runs on both paths, including right after the edit-layer plugin has started.
        if (GoogleLayerManager.getInstance() != null) {
            GoogleLayerManager.getInstance().clearBuffer();
        }
    }

    @Override
    public void stop() {
        // Unlike the Bd variant, stop also clears temporary and amend data through
        // GoogleLayerManager when an instance exists.
        mView.showAmendStop();
        if (GoogleLayerManager.getInstance() != null) {
            GoogleLayerManager.getInstance().removeTempData();
            GoogleLayerManager.getInstance().removeAmendTempData();
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin type) {

    }

}
