/*
 * Offset-pick plugin: start() marks the current operation as Collect in the TempDataManage
 * singleton, then asks the view to open the offset-picking screen with a fresh OffsetData. stop()
 * and disposeChildPlugins are empty.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMapCenterCollectPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginPickOffsetView;
import com.meldara.gis.mapmanager.presenter.TempDataManage;

public class PluginPickOffset extends BasePluginPresenter implements IPluginMapCenterCollectPresenter {
    private static final String TAG = PluginPickOffset.class.getSimpleName();

    private IPluginPickOffsetView mIPluginPickOffsetView;

    public PluginPickOffset(Context context, ISupportMapPresenter mapPresenter, IPluginContract.IPluginView view) {
        super(context, mapPresenter, view);
        // Construction throws ClassCastException unless the view implements IPluginPickOffsetView.
        mIPluginPickOffsetView = (IPluginPickOffsetView) view;
    }

    @Override
    public void start() {
        // The operator type is set before the screen is opened, so it is already in place when
        // that screen starts.
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        // A new OffsetData is passed each time, so no values carry over from an earlier pick.
        mIPluginPickOffsetView.startPickOffsetActivity(new OffsetData());
    }

    @Override
    public void stop() {

    }
    @Override
    public void disposeChildPlugins(MapToolPlugin plugin) {

    }
}
