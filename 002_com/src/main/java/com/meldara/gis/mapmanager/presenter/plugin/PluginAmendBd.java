/*
 * Amend tool presenter for the Bd map. start clears CollectHelper's edit status. With no edit
 * layer set, it builds and starts a PluginEditLayer plugin; otherwise it shows the amend UI and
 * sets TempDataManage's operator type to Edit. On both paths BdLayerManager's buffer is cleared
 * afterwards.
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
import com.meldara.gis.mapmanager.presenter.BdLayerManager;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.mapmanager.view.plugin.PluginViewEditLayer;

public class PluginAmendBd extends BasePluginPresenter implements IPluginAmendPresenter {

    private IPluginAmendView mView;

    public PluginAmendBd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView view) {
        super(context, decoratorPresenter, view);
        // Throws ClassCastException during construction if the view given is not an
        // IPluginAmendView.
        mView = (IPluginAmendView) mPluginView;
    }

    @Override
    public void start(){
        if (CollectHelper.getInstance() != null) {
            CollectHelper.getInstance().clearEditStatus();
        }
        String editLayerName = mDecoratorPresenter.getData().getEditLayerName();
        if (editLayerName == null || editLayerName.isEmpty()) {
            // The view and presenter are linked both ways before start is called; the amend UI is
            // not shown on this path.
            PluginViewEditLayer pluginViewEditLayer = new PluginViewEditLayer(mContext,mDecoratorPresenter.getMapView());
            PluginEditLayer pluginEditLayer = new PluginEditLayer(mContext,mDecoratorPresenter,pluginViewEditLayer);
            pluginViewEditLayer.setPresenter(pluginEditLayer);
            pluginEditLayer.start();
        }else{
            mView.showAmendStart();
            TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Edit);
        }
        if (BdLayerManager.getInstance() != null) {
            BdLayerManager.getInstance().clearBuffer();
        }
    }

    @Override
    public void stop(){
        // Only calls showAmendStop; TempDataManage's operator type is not reset here.
        mView.showAmendStop();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin type) {

    }

}
