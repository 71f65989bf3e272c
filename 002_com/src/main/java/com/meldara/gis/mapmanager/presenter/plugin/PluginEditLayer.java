/*
 * Lets the user choose which layer is being edited. start shows the layer list through the view
 * and ignores repeat calls within one second. getVisibleLayers supplies that list from the data
 * layer. setEditLayer records the chosen layer and then calls setCurEditLayer. isChangeEditLayer
 * does nothing here and is overridden by the map-specific subclasses.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EditLayerItem;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginEditLayerPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginEditLayerView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 功能：切换编辑地块
 */

public class PluginEditLayer extends BasePluginPresenter implements IPluginEditLayerPresenter {
    /**
     * Static, so the one-second guard is shared by every instance of this class and its
     * subclasses.
     */
    private static Date mClickStartTime;

    public PluginEditLayer(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
    }

    @Override
    public void start() {
        // 一秒内的重复点击不处理
        if (mClickStartTime != null) {
            long pastTime = System.currentTimeMillis() - mClickStartTime.getTime();
            // For example, if the last accepted call was at 10000 ms, a call at 10600 ms gives 600
            // and returns. A skipped call does not update the time, so a call at 11000 ms is
            // accepted.
            if (pastTime < 1 * 1000) {
                return;
            }
        } else {
            mClickStartTime = new Date();
        }
        // Only accepted calls reach this line, and each one restamps the guard time.
        mClickStartTime.setTime(System.currentTimeMillis());

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ((IPluginEditLayerView)mPluginView).showLayers();
            }
        });
    }


    @Override
    public void stop() {
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {
    }

    /**
     * 设置当前编辑图层
     *
     * @param layerName 图层名称
     * @return 是否设置成功
     */
    @Override
    public boolean setEditLayer(String layerName) {
        boolean isSetSuccess = false;

        // A null or empty name returns false without touching the data layer or calling
        // setCurEditLayer.
        if (layerName == null || layerName.isEmpty())
            return isSetSuccess;

        isSetSuccess = mDecoratorPresenter.getData().setEditLayer(layerName);

        // setCurEditLayer runs whatever result the data layer gave.
        setCurEditLayer();

        return isSetSuccess;
    }

    @Override
    public void isChangeEditLayer(boolean isChange) {

    }

    /**
     * 获取地图上可见的矢量图层列表
     *
     * @return 所有可见的矢量图层列表
     */
    @Override
    public ArrayList<EditLayerItem> getVisibleLayers() {
        return mDecoratorPresenter.getData().getVisibleLayers();
    }

}
