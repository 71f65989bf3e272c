/*
 * Google-map variant of edit layer switching. It works like PluginEditLayer, except that a layer
 * change clears the Google layer manager's buffer.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;

/**
 * 功能：Google地图切换编辑地块
 */

public class PluginEditLayerGoogle extends PluginEditLayer {

    public PluginEditLayerGoogle(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
    }

    @Override
    public void isChangeEditLayer(boolean isChange) {
        super.isChangeEditLayer(isChange);

        // Nothing is cleared when isChange is false or when no manager instance exists.
        if(isChange){
            if(GoogleLayerManager.getInstance() != null) {
                GoogleLayerManager.getInstance().clearBuffer();
            }
        }
    }
}
