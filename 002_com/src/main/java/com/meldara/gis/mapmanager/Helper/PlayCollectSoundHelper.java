/*
 * Plays the record sound once per call and frees the player afterwards. Each call builds a new
 * SoundPool and loads the sound into it. When loading completes, the listener plays the sound and
 * posts a message to a main-thread handler, which releases that pool 200 ms later. The static
 * fields are overwritten on each call, but release uses the pool carried in the message, so
 * overlapping calls each release their own pool.
 */
package com.meldara.gis.mapmanager.Helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meldara.gis.mapmanager.R;
import com.meldara.log.LogUtil;

public class PlayCollectSoundHelper {
    private final static String TAG = PlayCollectSoundHelper.class.getSimpleName();
    private static SoundPool sp;
    private static int music;

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((SoundPool) msg.obj).release();
                    break;
            }
        }
    };
    public static void playCollectSound(Context context){
        try {
            // Up to 10 streams on the system stream; an exception while building or loading is
            // logged and nothing plays.
            sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            music = sp.load(context, R.raw.record, 1);
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Left and right volume 1, priority 0, no loop, normal rate.
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = soundPool;
                    // what = 1 is the only message the handler acts on, and it releases the pool in obj.
                    handler.sendMessageDelayed(message,200);
                }

            });
        }
        catch(Exception e){
            LogUtil.addError(e, TAG, "showGPS()");
        }
    }


}
