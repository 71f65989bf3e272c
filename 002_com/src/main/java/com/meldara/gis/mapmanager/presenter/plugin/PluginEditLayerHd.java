/*
 * HD-map variant of edit layer switching. It adds nothing, so it keeps the base class's empty
 * isChangeEditLayer.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;

/**
 * 功能：HD地图切换编辑地块
 */

public class PluginEditLayerHd extends PluginEditLayer {

    public PluginEditLayerHd(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
    }
}
