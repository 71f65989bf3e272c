/*
 * Save variant that writes the points shown in the view through the map data object, then removes
 * the edit layer's temporary data from TempDataManage.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginSaveView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

import java.util.ArrayList;

/**
 * 保存插件实现
 */
public class PluginSaveHd extends PluginSave {

    private IPluginSaveView mView;

    public PluginSaveHd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        // The pluginView must implement IPluginSaveView; save reads the points to store from it.
        mView = (IPluginSaveView) mPluginView;
    }

    @Override
    protected int[] save() {
        ArrayList<CoordinatePoint> points = mView.getUIPoints();
        // saveFeature stores the UI points and returns the ids of the saved data.
        int[] ids = mDecoratorPresenter.getData().saveFeature(points);
        // Deletion runs after saveFeature, so the layer's temporary data is removed only once it
        // has been handed over for saving.
        TempDataManage.getInstance().deleteLayer(mDecoratorPresenter.getData().getEditLayerName());
        return ids;
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin item) {
        //暂不使用
    }
}
