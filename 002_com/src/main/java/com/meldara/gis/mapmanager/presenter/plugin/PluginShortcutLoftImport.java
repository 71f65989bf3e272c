/*
 * Shortcut whose start asks the view to open the lofting point screen and whose stop asks the view
 * to end the import. The presenter holds no state besides the cast view.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutLoftImportPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginShortcutLoftImportView;

/**
 * 放样导入插件实现
 */
public class PluginShortcutLoftImport extends BasePluginPresenter implements IPluginShortcutLoftImportPresenter {
    private IPluginShortcutLoftImportView mPluginShortcutLoftImportView;

    public PluginShortcutLoftImport(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        // This cast throws ClassCastException unless pluginView implements
        // IPluginShortcutLoftImportView.
        mPluginShortcutLoftImportView = (IPluginShortcutLoftImportView) pluginView;
    }

    @Override
    public void start() {

        mPluginShortcutLoftImportView.startGetLoftingPointPointActivity();
    }

    @Override
    public void stop() {
        // Among the plugins in this package, this is the only stop that does anything; it forwards
        // to the view.
        mPluginShortcutLoftImportView.stopImport();
    }


    @Override
    public void disposeChildPlugins(MapToolPlugin item) {
        //暂不使用
    }
}
