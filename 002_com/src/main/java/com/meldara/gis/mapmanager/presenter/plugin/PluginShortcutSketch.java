/*
 * Sketch shortcut whose start only shows a fixed toast saying the feature is not provided. No view
 * method is called, and stop and child-plugin handling do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutSketchPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutSketchView;

/**
 * 草图插件实现
 */
public class PluginShortcutSketch extends BasePluginPresenter implements IPluginShortcutSketchPresenter {
    private IPluginShortcutSketchView mPluginShortcutSketchView;

    public PluginShortcutSketch(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        // The cast makes construction fail unless pluginView implements IPluginShortcutSketchView.
        mPluginShortcutSketchView = (IPluginShortcutSketchView) pluginView;
    }

    @Override
    public void start() {
        // The message is a literal string, not a string resource, so it appears the same in every
        // locale.
        ToastHelper.showShortToast("This feature has not been provided to the outside world");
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
