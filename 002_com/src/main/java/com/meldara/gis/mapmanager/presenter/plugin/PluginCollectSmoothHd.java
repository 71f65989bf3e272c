/*
 * Handles smooth collection for the Hd map. start() sets the shared TempDataManage operator type
 * to Collect, selects the edit layer and asks the view to start the smooth-collection activity for
 * that layer's geometry type. stop() and disposeChildPlugins are empty, so nothing set by start()
 * is undone when the tool stops.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectSmoothPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectSmoothView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

/**
 * 地图核斗版本平滑采集插件
 */

public class PluginCollectSmoothHd extends BasePluginPresenter implements IPluginCollectSmoothPresenter{
    private static final String TAG = "PluginCollectGpsHd";
    private IPluginCollectSmoothView mSmoothCollectView;

    public PluginCollectSmoothHd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        // Throws ClassCastException at construction if the supplied view does not implement
        // IPluginCollectSmoothView.
        mSmoothCollectView = (IPluginCollectSmoothView) mPluginView;
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        setCurEditLayer();
        mSmoothCollectView.startSmoothCollectActivity(mDecoratorPresenter.getData().getEditLayerGeoType());
    }

    @Override
    public void stop() {

    }
}
