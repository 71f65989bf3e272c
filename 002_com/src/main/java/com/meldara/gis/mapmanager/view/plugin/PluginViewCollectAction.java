/*
 * Collect-action plugin view that adds no behavior of its own; setPresenter only passes the
 * presenter on to BasePluginView.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectActionView;

public class PluginViewCollectAction extends BasePluginView implements IPluginCollectActionView
{

    public PluginViewCollectAction(Context context, ISupportMapView iMapView)
    {
        super(context, iMapView);
    }

    @Override
    public void setPresenter(Object presenter)
    {
        super.setPresenter(presenter);
    }
}
