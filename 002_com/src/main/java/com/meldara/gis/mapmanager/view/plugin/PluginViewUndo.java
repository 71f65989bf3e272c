/*
 * Undo button that adds nothing to BasePluginView except its constructor and the IPluginUndoView
 * type.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginUndoView;

public class PluginViewUndo extends BasePluginView implements IPluginUndoView {

	public PluginViewUndo(Context context, ISupportMapView mapView) {
		super(context, mapView);
	}
}
