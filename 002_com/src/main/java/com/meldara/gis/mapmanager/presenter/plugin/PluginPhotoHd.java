/*
 * Photo plugin: start() triggers takePhoto on the view synchronously, and stop() and
 * disposeChildPlugins leave nothing to undo.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPhotoPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPhotoView;

public class PluginPhotoHd extends BasePluginPresenter implements IPluginPhotoPresenter {

    IPluginPhotoView mPluginPhotoView;

    public PluginPhotoHd(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        // The cast fails at construction unless the view implements IPluginPhotoView.
        mPluginPhotoView = (IPluginPhotoView) view;
    }

    @Override
    public void start() {
        mPluginPhotoView.takePhoto();
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }
}
