/*
 * Redo plugin view that adds nothing beyond BasePluginView while declaring IPluginRedoView.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginRedoView;

public class PluginViewRedo extends BasePluginView implements IPluginRedoView {
    public PluginViewRedo(Context context, ISupportMapView supportMapView) {
        super(context, supportMapView);
    }
}
