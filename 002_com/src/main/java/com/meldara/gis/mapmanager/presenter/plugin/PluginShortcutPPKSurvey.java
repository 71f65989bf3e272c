/*
 * Shortcut that opens the PPK collection screen through its view when started. Its stop and
 * child-plugin handlers are empty.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutPPKView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutSketchPresenter;

public class PluginShortcutPPKSurvey extends BasePluginPresenter implements IPluginShortcutSketchPresenter {
    private IPluginShortcutPPKView mPluginShortcutPPKView;

    public PluginShortcutPPKSurvey(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        // The given pluginView must implement IPluginShortcutPPKView, or construction fails with
        // ClassCastException.
        mPluginShortcutPPKView =(IPluginShortcutPPKView) pluginView;
    }

    @Override
    public void start() {
        mPluginShortcutPPKView.startPPKCollectActivity();
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin item) {

    }
}
