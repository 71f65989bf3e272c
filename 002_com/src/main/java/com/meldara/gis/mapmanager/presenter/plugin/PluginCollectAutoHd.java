/*
 * Collects GPS points automatically, at either a time interval or a distance interval. start sets
 * the operator type to Collect and sends the current fix to CollectLimitCheckHelper. The first
 * addPoint answer on the registered callback decides whether later fixes must also pass that
 * check. startAutoCollect attaches the time or distance listener. Each of its fixes is either
 * recorded at once, with a short sound, or routed through the check. stop ends both listeners,
 * shows the stopped state and clears the callback.
 */
package com.meldara.gis.mapmanager.presenter.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;
import com.meldara.gis.mapmanager.Entity.EnumOperatorType;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.Entity.MapToolPlugin;
import com.meldara.gis.mapmanager.Helper.CollectHelper;
import com.meldara.gis.mapmanager.Helper.CollectLimitCheckHelper;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoPresenter;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectAutoView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginContract;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.presenter.TempDataManage;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.GpsData.PickMode;

/**
 *     自动采集插件
 *
 */

public class PluginCollectAutoHd extends BasePluginPresenter implements IPluginCollectAutoPresenter {
    private static final String TAG = "PluginCollectAutoHd";
    private IPluginCollectAutoView mView;

    /**
     * True from start until the first limit-check answer arrives; that first answer configures the
     * run instead of recording a point.
     */
    private boolean isInit;

    /**
     * When true, each fix goes through the limit check before it is recorded; the first answer
     * sets it, so an initial fix that fails keeps later fixes checked.
     */
    private boolean isSkipNotSatisfyPoint = true;

    // 播放声音的类
    private SoundPool sp;

    /**
     * A Handler built without a Looper argument uses the Looper of the thread that creates this
     * plugin; message 1 releases the SoundPool carried in obj.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((SoundPool) msg.obj).release();//释放声音资源
                    break;
            }
        }
    };

    private CollectLimitCheckHelper.CollectLimitCheckCallback mCollectLimitCheckCallback = new CollectLimitCheckHelper.CollectLimitCheckCallback() {

        @Override
        public void addPoint(boolean state, GpsLocation mGpsLocation) {
            // While isInit is still true, state only records the initial check result; no point is
            // added and no sound plays for that first fix.
            if (isInit) {
                isInit = false;
                //如果不满足限差继续获取点
                isSkipNotSatisfyPoint = !state;
                showSate(true);
            } else {
                setcollectMusic();
                addGpsLocation(mGpsLocation);
            }
        }

        @Override
        public void cancelCollect() {
            stop();
        }
    };

    private IGpsListener.ITimeListener mTimeListener = new IGpsListener.ITimeListener() {

        @Override
        public void onLocationChanged(GpsLocation gpsLocation) {
            if (isSkipNotSatisfyPoint) {
                // The fix is not recorded here; with isInit false, it is recorded only when the
                // helper calls back addPoint.
                CollectLimitCheckHelper.checkGpsLimit(mContext, gpsLocation, false);
            } else {
                setcollectMusic();
                addGpsLocation(gpsLocation);
            }
        }
    };

    private IGpsListener.IDistanceListener mDistanceListener = new IGpsListener.IDistanceListener() {

        @Override
        public void onLocationChanged(GpsLocation gpsLocation) {
            if (isSkipNotSatisfyPoint) {
                CollectLimitCheckHelper.checkGpsLimit(mContext, gpsLocation, false);
            } else {
                setcollectMusic();
                addGpsLocation(gpsLocation);
            }
        }
    };

    public PluginCollectAutoHd(Context context, ISupportMapPresenter decoratorPresenter, IPluginContract.IPluginView pluginView) {
        super(context, decoratorPresenter, pluginView);
        mView = (IPluginCollectAutoView) mPluginView;
        // The callback is registered once, here in the constructor, and stop sets it to null.
        CollectLimitCheckHelper.setCollectLimitCheckCallback(mCollectLimitCheckCallback);
    }

    /**
     *     启动插件
     *
     */
    @Override
    public void start() {
        isInit = true;
        TempDataManage.getInstance().setCurrentOperatorType(EnumOperatorType.Collect);
        setCurEditLayer();
        GpsLocation g = GpsManager.getInstance().getCurrentLocation();
        // The listeners pass false, but start passes true here; its answer reaches the callback
        // while isInit is still true.
        CollectLimitCheckHelper.checkGpsLimit(mContext, g, true);
    }

    /**
     *     停止插件
     *
     */
    @Override
    public void stop() {
        isInit = false;
        showSate(false);
        GpsManager.getInstance().endTimeLocation(mTimeListener);
        GpsManager.getInstance().endDistanceLocation(mDistanceListener);
        CollectLimitCheckHelper.setCollectLimitCheckCallback(null);
    }

    /**
     *     显示状态
     *
     */
    private void showSate(final boolean isStart){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isStart){
                    mView.showStart();
                }else{
                    mView.showStop();
                }
            }
        });
    }

    /**
     *     按时间间隔启动自动采集
     *
     */
    private void startTimeAutoCollect(float time) {
        GpsManager.getInstance().startTimeLocation(time, mTimeListener);
    }

    /**
     *     开启声音
     *
     */
    private void setcollectMusic(){
        try {
            //建立soundPool对象，最多播放10个声音流，流类型：system
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            //把需要播放的声音文件添加进id，并获取Id
            sp.load(mContext, R.raw.record, 1);
            // Each recorded point creates a new SoundPool stored in sp; playback waits for the
            // load-complete callback, and the handler releases the pool 200 ms after play.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);//播放music声音
                    Message message = new Message();
                    message.what = 1;
                    message.obj = soundPool;
                    handler.sendMessageDelayed(message, 200);//在200毫秒后用handler去释放播放的资源
                }
            });
        } catch (Exception e) {
            // A failure to create or load the sound is only logged, so callers still add the point
            // afterwards.
            LogUtil.addError(e,TAG, "addPoint()");
        }
    }

    /**
     *     添加点
     *
     */
    protected void addGpsLocation(GpsLocation mGpsLocation) {
        // The point is marked as an automatic pick on the current edit layer and stored through
        // CollectHelper with that layer's geometry type; subclasses override this to store it
        // elsewhere.
        CoordinatePoint point = CoordinatePoint.convert(mGpsLocation);
        point.recordType = PickMode.Auto.getByte();
        point.layerName = mDecoratorPresenter.getData().getEditLayerName();
        GeoType type = mDecoratorPresenter.getData().getEditLayerGeoType();
        CollectHelper.getInstance().addPoint(point, type);
    }

    /**
     *     按距离间隔启动自动采集
     *
     */
    private void startDistanceAutoCollect(float distance) {
        GpsManager.getInstance().startDistanceLocation(distance, mDistanceListener);
    }

    @Override
    public void disposeChildPlugins(MapToolPlugin child) {}

    /**
     *     设置自动拉点插件状态后启动
     *
     */
    @Override
    public void startAutoCollect(AutomaticAcquisitionInfo info) {
        // Ending both listeners first lets a new setting replace the old one, so only one mode
        // runs at a time.
        GpsManager.getInstance().endDistanceLocation(mDistanceListener);
        GpsManager.getInstance().endTimeLocation(mTimeListener);
        ArrayResourcesHelper resourcesHelper = new ArrayResourcesHelper(mContext);
        int id = resourcesHelper.getNameID(ArrayResourcesHelper.Type.AutomaticAcquisition, info.getAcquisitionWay());
        int interval = info.getAutomaticAcquisitionInterval();
        // The acquisition way is matched by its string resource ID, and a way that maps to neither
        // ID starts no collection. For example, with the time way and an interval of 5,
        // startTimeLocation receives 5.0f.
        if(id == R.string.activity_automatic_acquisition_ways_time){
            startTimeAutoCollect(interval);
        }else if(id == R.string.activity_automatic_acquisition_ways_distance){
            startDistanceAutoCollect(interval);
        }
    }
}
