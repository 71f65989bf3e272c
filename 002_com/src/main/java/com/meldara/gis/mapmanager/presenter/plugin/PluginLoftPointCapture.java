/*
 * Starts picking a single point from the map for the loft screen. start refreshes the map view
 * reference from MapFragment, tells the view capture is starting, turns on picking points by map
 * selection, and then asks the view to capture. stop asks the view to stop capturing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;

import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Interface.map.IMapView;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPickPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginLoftPointCaptureView;
import com.meldara.gis.mapmanager.view.MapFragment;

/**
 * 从地图上拾取一个点
 */
public class PluginLoftPointCapture extends BasePluginPresenter implements IPluginLoftPickPresenter {
    private IPluginLoftPointCaptureView mIPluginLoftPointCaptureView;
    /**
     * Static, so it is shared by all instances and replaced each time start runs.
     */
    private static IMapView mMapViewInterface;
    /**
     * Set to true in start before being passed to the map view; stop leaves it unchanged.
     */
    private boolean isPickPointFromMapSelectEnable = false;

    public PluginLoftPointCapture(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        mIPluginLoftPointCaptureView = (IPluginLoftPointCaptureView) pluginView;
    }

    @Override
    public void start() {
        // 采集前重新获取接口对象
        mMapViewInterface = MapFragment.getInstance();

        // 开启拾取模式
        mIPluginLoftPointCaptureView.starCapture();
        isPickPointFromMapSelectEnable = true;
        // When setIsPickPointFromMapSelectEnable returns true, the view's stopCaptures runs; the
        // capture call below runs in both cases.
        if (mMapViewInterface.setIsPickPointFromMapSelectEnable(isPickPointFromMapSelectEnable)) {
            // 关闭采集模式
            mIPluginLoftPointCaptureView.stopCaptures();
        }

        // 拾取一个点到放样界面进行处理
        mIPluginLoftPointCaptureView.capture();
    }

    /**
     * Calls stopCapture, a different view method from the stopCaptures used in start, and does not
     * reset the map view's picking flag.
     */
    @Override
    public void stop() {
        // 关闭拾取模式
        mIPluginLoftPointCaptureView.stopCapture();
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {

    }
}
