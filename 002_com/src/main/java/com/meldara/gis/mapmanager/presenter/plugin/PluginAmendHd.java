/*
 * Starts and stops amend (correction) mode on the map. Starting first clears any edit status held
 * by CollectHelper and then checks whether the map data names an edit layer. If it does not, the
 * edit-layer plugin is launched so the user can choose one, and amend mode is not entered. If it
 * does, the amend UI is shown and TempDataManage records Edit as the current operator type.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginAmendView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;

/**
 * 更正的插件
 *
 */

public class PluginAmendHd extends BasePluginPresenter implements IPluginAmendPresenter {

    private IPluginAmendView mView;

    public PluginAmendHd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);

        // The cast requires the view passed in to implement IPluginAmendView; any other view fails
        // here with a ClassCastException.
        mView = (IPluginAmendView) mPluginView;
    }

    /**
     *     启动更正插件
     *
     */
    @Override
    public void start() {
        CollectHelper.getInstance().clearEditStatus();
        String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        if(editLayerName == null || editLayerName.isEmpty()){
            PluginViewEditLayer mPluginViewEditLayer = new PluginViewEditLayer(mContext, mDecoratorPresenter.getMapView());
            PluginEditLayer mPluginEditLayer = new PluginEditLayer(mContext, mDecoratorPresenter, mPluginViewEditLayer);
            // The view and presenter are linked both ways before start is called on the edit-layer
            // plugin.
            mPluginViewEditLayer.setPresenter(mPluginEditLayer);
            mPluginEditLayer.start();
        }else{
            mView.showAmendStart();
            TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Edit);
        }
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    /**
     *     停止更正插件
     *
     */
    @Override
    public void stop() {
        mView.showAmendStop();
    }
}
