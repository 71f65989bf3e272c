/*
 * Baidu-map variant of edit layer switching. It works like PluginEditLayer, except that a layer
 * change clears the Baidu layer manager's buffer.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.BdLayerManager;

/**
 * 功能：百度地图切换编辑地块
 */

public class PluginEditLayerBd extends PluginEditLayer {

    public PluginEditLayerBd(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
    }

    @Override
    public void isChangeEditLayer(boolean isChange) {
        super.isChangeEditLayer(isChange);

        // Nothing is cleared when isChange is false or when no manager instance exists.
        if(isChange){
            if (BdLayerManager.getInstance() != null) {
                BdLayerManager.getInstance().clearBuffer();
            }
        }
    }
}
