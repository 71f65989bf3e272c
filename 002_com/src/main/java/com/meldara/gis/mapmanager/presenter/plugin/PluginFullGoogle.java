/*
 * Fits the Google map to all data. start posts a call asking the view to show its full-extent
 * state, then continues on a background thread. That thread stops if no Google layer manager
 * exists or if MapHelper returns no extent. Otherwise it sends the extent to mHandlerCenter, which
 * converts the four corners to Google coordinates and moves the camera to fit them. stop and
 * disposeChildPlugins do nothing.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Entity.SurroundAreaComp;
import com.meldara.gis.mapmanager.Helper.MapHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCenterPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginFullView;
import com.meldara.gis.mapmanager.presenter.GoogleLayerManager;
import com.meldara.utils.U;

/**
 * 功能：把所有数据显示在地图上
 */

public class PluginFullGoogle extends BasePluginPresenter implements
        IPluginCenterPresenter {
    /**
     * Message code that mHandlerCenter acts on; messages with any other code are ignored.
     */
    private static final int TAG_FULL_GOOGLE = 1000;

    // 内部引用
    private GoogleMap mGoogleMap;

    /**
     * Built with the no-argument Handler constructor, so messages from the worker thread are
     * handled on the looper of the thread that constructs this presenter.
     */
    private Handler mHandlerCenter = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_FULL_GOOGLE:
                    SurroundAreaComp bound = (SurroundAreaComp) msg.obj;
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    // Each corner goes through getGoogleLocation with U.isChineseSystem(mContext)
                    // as its third argument. Converting all four keeps the bounds covering the
                    // extent even if the conversion moves the corners by different amounts.
                    LatLng latMinMin = GoogleLayerManager.getGoogleLocation(bound.Xmin, bound.Ymin, U.isChineseSystem(mContext));
                    LatLng latMinMax = GoogleLayerManager.getGoogleLocation(bound.Xmin, bound.Ymax, U.isChineseSystem(mContext));
                    LatLng latMaxMin = GoogleLayerManager.getGoogleLocation(bound.Xmax, bound.Ymin, U.isChineseSystem(mContext));
                    LatLng latMaxMax = GoogleLayerManager.getGoogleLocation(bound.Xmax, bound.Ymax, U.isChineseSystem(mContext));

                    builder.include(latMinMin);
                    builder.include(latMinMax);
                    builder.include(latMaxMin);
                    builder.include(latMaxMax);
                    // moveCamera jumps without animation. In this form newLatLngBounds takes 35 as
                    // padding in pixels and needs the map to have been laid out already.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 35));
                    break;
            }
        }
    };

    public PluginFullGoogle(Context context, ISupportMapPresenter mapViewPresenter, IPluginContract.IPluginView pluginView) {
        super(context, mapViewPresenter, pluginView);
        mGoogleMap = (GoogleMap) (mDecoratorPresenter.getMap());
    }

    @Override
    public void start() {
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

                // With no layer manager the thread ends before reading the extent, and the camera
                // stays where it is.
                if(GoogleLayerManager.getInstance() == null)
                    return;

                // 获取当前地图上可视即全图范围内的地理参考范围
                SurroundAreaComp surBound = MapHelper.getFullBdLatLng();
                // With no extent nothing is sent, although the view call has already been posted.
                if (surBound == null) {
                    return;
                }
                // 将地理参考范围交给主线程，显示全图
                Message msg = new Message();
                msg.what = TAG_FULL_GOOGLE;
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
