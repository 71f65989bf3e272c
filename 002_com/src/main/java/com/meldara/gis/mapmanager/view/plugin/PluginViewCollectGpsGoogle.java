/*
 * Gives GPS collection on the Google map an audible cue and passes save requests on to the map
 * decorator's save callback when one is set. Every showGPS call creates its own SoundPool and
 * plays the record sound when loading completes. It then queues message 1, carrying that pool, on
 * handler, which releases the pool after 200 ms, so no pool outlives its single sound.
 */
package com.meldara.gis.mapmanager.view.plugin;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import com.meldara.gis.mapmanager.Interface.map.ISupportMapView;
import com.meldara.gis.mapmanager.Interface.plugin.IPluginCollectGpsView;
import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;

/**
 * Google:Gps采集实现界面
 */
public class PluginViewCollectGpsGoogle extends BasePluginView implements IPluginCollectGpsView{

  private static final String TAG = "PluginViewCollectGpsGoogle";

  public PluginViewCollectGpsGoogle(Context context, ISupportMapView decoratorMapView) {
    super(context, decoratorMapView);
  }

  /**
   * Keeps only the most recent pool; handler releases the pool passed in the message instead.
   */
  private SoundPool sp;


  @Override public void showGPS() {
      /*
      GPS增加声音提示
       */
    try {
      // Up to 10 simultaneous streams, routed to the system audio stream; the final argument is
      // the sample-rate quality.
      sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
      sp.load(mContext, R.raw.record, 1);
      sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
        @Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
          // Plays at full left and right volume with priority 0, no looping and a rate of 1.
          soundPool.play(sampleId, 1, 1, 0, 0, 1);
          Message message = new Message();
          message.what = 1;
          message.obj = soundPool;
          // Release is delayed by 200 ms so that the sound has begun before the pool is freed.
          handler.sendMessageDelayed(message, 200);
        }
      });
    } catch (Exception e) {
      LogUtil.addError(e, TAG, "showGPS()");
    }
  }

  /**
   * Message 1 releases the pool carried in the message. Other codes are ignored.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          ((SoundPool) msg.obj).release();
          break;
        default:
          break;
      }
    }
  };

  @Override public void performClickSave() {
    if (mDecoratorMapView.getPerformClickSaveCallback() != null) {
      mDecoratorMapView.getPerformClickSaveCallback().performClickSave();
    }
  }
}
