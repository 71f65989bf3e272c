/*
 * Fits the Baidu map to all data. start first posts a call asking the view to show its full-extent
 * state. It then reads the full extent from MapHelper on a background thread. A non-null extent is
 * sent as a message to mHandlerCenter, which converts the extent's corners to map coordinates and
 * animates the map to fit them. stop and disposeChildPlugins do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.SurroundAreaComp;
import com.meldara.gis.mapmanager.Helper.BdMapHelper;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullView;

/**
 * 功能：把所有数据显示在地图上
 */

public class PluginFullBd extends BasePluginPresenter implements IPluginFullPresenter {
    /**
     * Message code that mHandlerCenter acts on; messages with any other code are ignored.
     */
    private static final int TAG_FULL_BAIDU = 1000;

    // 内部引用
    private BaiduMap mBaiduMap;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this presenter. Messages from the worker thread are handled there.
     */
    private Handler mHandlerCenter = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_FULL_BAIDU:
                    SurroundAreaComp bound = (SurroundAreaComp) msg.obj;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // All four corners are converted, not just two, so the bounds still cover the
                    // extent if the conversion moves the corners by different amounts.
                    LatLng latMinMin = BdMapHelper.getLatLngFromGps(bound.Xmin, bound.Ymin);
                    LatLng latMinMax = BdMapHelper.getLatLngFromGps(bound.Xmin, bound.Ymax);
                    LatLng latMaxMin = BdMapHelper.getLatLngFromGps(bound.Xmax, bound.Ymin);
                    LatLng latMaxMax = BdMapHelper.getLatLngFromGps(bound.Xmax, bound.Ymax);

                    builder.include(latMinMin);
                    builder.include(latMinMax);
                    builder.include(latMaxMin);
                    builder.include(latMaxMax);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()), 35);
                    break;
            }
        }
    };

    public PluginFullBd(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        mBaiduMap = (BaiduMap) (mDecoratorPresenter.getMap());
    }

    @Override
    public void start() {
        // The extent is read on a new thread; only the view call and the map change are passed
        // back through handlers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 显示对话框
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ((IPluginFullView) mPluginView).fullFigure();
                    }
                });

                // 获取当前地图上可视即全图范围内的地理参考范围
                SurroundAreaComp surBound = MapHelper.getFullBdLatLng();
                // With no extent nothing is sent and the map does not move, although the view call
                // above has already been posted.
                if (surBound == null) {
                    return;
                }
                // 将地理参考范围给百度地图工作线程，显示全图
                Message msg = new Message();
                msg.what = TAG_FULL_BAIDU;
                msg.obj = surBound;
                mHandlerCenter.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 摧毁
     */
    @Override
    public void stop() {
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin parentPlugin) {
    }
}
