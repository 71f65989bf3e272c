/*
 * Handles manual collection for the Hd map. start() sets the operator type to Collect, selects the
 * edit layer and shows the hand-collection UI for that layer's geometry type. stop() hides that UI
 * and resets the operator type to Unknown. Coordinates reaching addCoordinate go to CollectHelper
 * as screen points.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectHandView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.trackmanager.model.GpsData.PickMode;

/**
 * 核斗版本地图手绘插件
 */

public class PluginCollectHandHd extends BasePluginPresenter implements IPluginCollectHandPresenter{
    private IPluginCollectHandView mHandView;

    public PluginCollectHandHd(Context context, ISupportMapPresenter iSupportMapPresenter, IPluginContract.IPluginView pluginView) {
        super(context, iSupportMapPresenter, pluginView);
        mHandView = (IPluginCollectHandView) mPluginView;
    }

    @Override
    public void start() {
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        setCurEditLayer();
        mHandView.showStartHandCollect(mDecoratorPresenter.getData().getEditLayerGeoType());
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }

    @Override
    public void stop() {
        mHandView.showStopHandCollect();
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Unknown);
    }

    @Override
    public void addCoordinate(double x, double y) {
        // The doubles are narrowed to float screen positions and tagged with a manual record type.
        // CollectHelper receives these together with the edit layer's geometry type.
        CollectHelper.getInstance().addScreenPoint((float) x, (float) y, PickMode.Manual.getByte(), mDecoratorPresenter.getData().getEditLayerGeoType());
    }

    /**
     * Reads the edit layer from the decorator's data on each call and returns its geometry type as
     * the int from GeoType.toInt().
     */
    protected int getCurEditLayerType() {
        return mDecoratorPresenter.getData().getEditLayerGeoType().toInt();
    }
}
