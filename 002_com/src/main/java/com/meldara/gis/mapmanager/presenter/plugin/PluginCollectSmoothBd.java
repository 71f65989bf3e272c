/*
 * Handles smooth collection for the Baidu map. start() sets the shared operator type to Collect,
 * selects the edit layer and asks the view to open the smooth-collection activity for that layer's
 * geometry type. stop() and disposeChildPlugins do nothing, so the operator type stays Collect
 * after stop.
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

public class PluginCollectSmoothBd extends BasePluginPresenter implements IPluginCollectSmoothPresenter{
    private IPluginCollectSmoothView mSmoothCollectView;

    public PluginCollectSmoothBd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        mSmoothCollectView = (IPluginCollectSmoothView) mPluginView;
    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        // setCurEditLayer runs before the geometry type is read, so the activity is started with
        // the type of the layer it selects.
        setCurEditLayer();
        mSmoothCollectView.startSmoothCollectActivity(mDecoratorPresenter.getData().getEditLayerGeoType());
    }

    @Override
    public void stop() {

    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }
}
