/*
 * Supports point collection at the centre of the map: it offers a dialog that turns on the
 * centre-cross setting, updates the plugin button, builds a centre marker for the active map
 * engine, and plays a short sound after a collection. getMapCenterOverlay takes the display centre
 * from getScreenCenter and returns an object matching the map view: a custom OV_Overlay for
 * HMapFragment, or Baidu or Google MarkerOptions placed at the projected LatLng. playCollectSound
 * creates a SoundPool on each call, plays the clip once it has loaded, then posts a delayed
 * message so the main-thread handler releases that pool.
 */
package com.meldara.gis.mapmanager.view.plugin;

import EMap.OV_MapView.OV_MapView;
import EMap.OV_MapView.OV_Overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginMapCenterCollectView;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.view.BdMapFragment;
import com.meldara.gis.mapmanager.view.GoogleMapFragment;
import com.meldara.gis.mapmanager.view.HMapFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;

/**
 * Description: 地图中心采集
 * <p/>
 */
public class PluginViewMapCenterCollect extends BasePluginView implements IPluginMapCenterCollectView {

    /**
     * Used as the log tag in playCollectSound.
     */
    private final static String TAG = PluginViewMapCenterCollect.class.getSimpleName();

    //声音
    private SoundPool sp;//声明一个SoundPool

    public PluginViewMapCenterCollect(Context context, ISupportMapView iSupportMapView) {
        super(context, iSupportMapView);
    }

    /**
     * 显示开启地图中心十字采集提示框
     */
    @Override
    public void showOpenMapCenterDialog() {
        // Both buttons hide the dialog first. Confirm saves the setting, shows the cross and
        // toasts success; cancel only toasts failure.
        DialogUtils.showHintDialog(mContext,
                mContext.getString(R.string.fragment_map_save_temp_data_prompt),
                mContext.getString(R.string.plugin_map_center_collect_cross_no_open),
                mContext.getString(R.string.msg_dialog_confirm),
                mContext.getString(R.string.msg_dialog_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                        SystemSettingManager.getInstance().setIsMapCenterCollectOpen(true);
                        mDecoratorMapView.showMapCenterCrossView(true);
                        ToastHelper.showShortToast(R.string.plugin_map_center_collect_cross_open_success);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                        ToastHelper.showShortToast(R.string.plugin_map_center_collect_cross_open_fail);
                    }
                });
    }

    @Override
    public void setBackgroundInfo(boolean isShow) {
        // isShow selects the pressed or normal icon and is also passed on as the active state.
        int iconResId = isShow ? R.drawable.collect_type_center_p : R.drawable.collect_type_center_n;
        String title = mContext.getString(R.string.collect_model_type_center);
        setBackground(iconResId, title, isShow, true);
    }

    /**
     * 获取地图中心覆盖物
     */
    @Override
    public Object getMapCenterOverlay() {
        // The centre comes from display metrics, not from the map view's own bounds.
        int[] position = getScreenCenter();
        Object overlay = null;
        // Picks the marker type from the fragment class; if none matches, null is returned.
        if (mSupportMapPresenter.getMapView() instanceof HMapFragment) {
            OV_MapView mapView = (OV_MapView) mDecoratorMapView.getMapView();
            double[] worldPosition = new double[3];
            MathTool.screenToXy(mapView, position[0], position[1], worldPosition);
            // This overlay keeps screen pixels, so it draws at the same spot on the display
            // whatever the map shows.
            overlay = new MapCenterOverlay(mContext, mapView, position);
        } else if (mSupportMapPresenter.getMapView() instanceof BdMapFragment) {
            BaiduMap map = (BaiduMap) mSupportMapPresenter.getMap();
            // Converts the centre pixel to a map LatLng through the current projection, so the
            // marker sits at the map location under the display centre.
            LatLng md = map.getProjection().fromScreenLocation(new Point(position[0], position[1]));
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_center);
            overlay = new MarkerOptions()
                    .position(md)
                    .icon(descriptor);
        } else if (mSupportMapPresenter.getMapView() instanceof GoogleMapFragment) {
            GoogleMap map = (GoogleMap) mSupportMapPresenter.getMap();
            com.google.android.gms.maps.model.LatLng md = map.getProjection().fromScreenLocation(new Point(position[0], position[1]));
            com.google.android.gms.maps.model.BitmapDescriptor descriptor =
                    com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_map_center);
            overlay = new com.google.android.gms.maps.model.MarkerOptions()
                    .position(md)
                    .icon(descriptor);
        }
        return overlay;
    }

    /**
     * Draws the centre icon at fixed screen coordinates, using the float-position and float-size
     * overlay configuration.
     */
    class MapCenterOverlay extends OV_Overlay {
        private Context mContext;
        private Bitmap mBitmap;
        private int mHalfBitmapHeight, mHalfBitmapWidth;// 居中显示图片，需要使用。
        private float[] mCenterPoint;
        private Paint mPaint;

        public MapCenterOverlay(Context context, OV_MapView mapView, int[] position) {
            super(OV_Overlay.Overlay_Config.Overlay_Config_Position_Float.and(OV_Overlay.Overlay_Config.Overlay_Config_Size_Float));
            mContext = context;
            mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_map_center);
            // Half sizes let Draw centre the bitmap: a 48x48 icon at (540, 960) is drawn from
            // (516, 936).
            mHalfBitmapHeight = mBitmap.getHeight() / 2;
            mHalfBitmapWidth = mBitmap.getWidth() / 2;
            mCenterPoint = new float[]{position[0], position[1]};
            initPaint();
        }

        private void initPaint() {
            // 创建画笔
            mPaint = new Paint();
            mPaint.setAntiAlias(true);// 设置抗锯齿。
        }

        @Override
        public boolean Draw(Canvas canvas) {
            // Returns true after drawing the bitmap with the anti-aliased paint.
            canvas.drawBitmap(mBitmap, mCenterPoint[0] - mHalfBitmapWidth, mCenterPoint[1]
                    - mHalfBitmapHeight, mPaint);
            return true;
        }
    }

    /**
     * 获取屏幕中心点
     */
    @Override
    public int[] getScreenCenter() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;            //屏幕宽（像素，如：480px）
        int screenHeight = dm.heightPixels;          //屏幕高（像素，如：800p）
        // Integer division: a 1080x1920 display gives (540, 960), and an odd width of 1081 also
        // gives x = 540.
        return new int[]{screenWidth / 2, screenHeight / 2};
    }

    /**
     * 采集成功声音
     */
    @Override
    public void playCollectSound() {
        //播放声音
        try {
            // Up to 10 streams on the system stream; the last argument is the source quality
            // value.
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            sp.load(mContext, R.raw.record, 1);
            // Loading is asynchronous, so the clip is played from the completion callback, when
            // the sample is ready.
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Full volume on both channels, priority 0, no loop, normal rate.
                    soundPool.play(sampleId,//播放加载好的音频
                            1,//左声道音量
                            1,//右声道音量
                            0,//设置优先级
                            0,//设置为不循环
                            1);//设置为正常播放速（原速）
                    //200毫秒后通知handler释放SoundPool
                    Message message = new Message();
                    // what = 1 marks a release request, and obj carries the exact pool to free.
                    message.what = 1;
                    message.obj = soundPool;
                    // The 200 ms delay lets playback start before the pool is released.
                    handler.sendMessageDelayed(message, 200);
                }
            });
        } catch (Exception e) {
            // Any exception while setting up the sound is logged and the collection goes on
            // silently.
            LogUtil.addError(e, TAG, "showGPS()");
        }
    }

    /**
     * handler
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so the release runs on the UI thread whichever thread posted
        // it.
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. It releases the pool carried in the message.
            switch (msg.what) {
                case 1:
                    ((SoundPool) msg.obj).release();
                    break;
                default:
                    break;
            }
        }
    };
}
