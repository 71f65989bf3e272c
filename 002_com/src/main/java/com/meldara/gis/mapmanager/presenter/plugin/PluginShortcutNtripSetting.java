/*
 * Shortcut that opens the CORS manager screen through its view when started. Its stop and
 * child-plugin handlers do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutNtripPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutNtripView;

public class PluginShortcutNtripSetting extends BasePluginPresenter implements IPluginShortcutNtripPresenter {
    private IPluginShortcutNtripView mPluginShortcutNtripView;

    public PluginShortcutNtripSetting(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        // Construction fails with ClassCastException unless pluginView implements
        // IPluginShortcutNtripView, which start relies on.
        mPluginShortcutNtripView = (IPluginShortcutNtripView) pluginView;
    }

    @Override
    public void start() {
        mPluginShortcutNtripView.startCorsManagerActivity();
    }

    @Override
    public void stop() {
        //do nothing
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin item) {
        //暂不使用
    }
}
