package com.meldara.utils;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.MediaController;
import android.widget.VideoView;

public class MediaPlayerHelper {

    // One pool serves every call, so a pool is no longer made per sound and left unreleased.
    private static SoundPool sSoundPool;

    /**
     * SoundPool 不是用来播放完整的歌曲，它是用来播放系统的背景音乐，简短的音频片段的。
     * @param context                   上下文
     * @param audioAttributes           AudioAttributes 音频播放属性
     * @param maxStreams                最多同时播放的多媒体流。(防止同时播放，控制播放同时流的数量)
     * @param streamType                音频播放管理类型
     */
    public static void playSoundViaSoundPool(final Context context,
                                             final AudioAttributes audioAttributes,
                                             int maxStreams, int streamType, int srcQuality,
                                             int sampleMediaID, int sampleMediaPriority) {
        // Any failure is printed and swallowed, so callers get no sign that nothing played.
        try {
            SoundPool sp = sSoundPool;
            // The pool is built on the first call only. On API 21 and up, streamType and
            // srcQuality are unused; below 21, audioAttributes is unused.
            if (sp == null && Build.VERSION.SDK_INT >= 21) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(maxStreams);
                if (audioAttributes != null) {
                    builder.setAudioAttributes(audioAttributes);
                }
                sp = builder.build();
            } else if (sp == null) {
                sp = new SoundPool(maxStreams, streamType, srcQuality);
            }
            sSoundPool = sp;
            //定义常量保存音频id
            final int soundID = sp.load(context, sampleMediaID, sampleMediaPriority);
            //通过SoundPool提供的OnLoadCompleteListener接口，监听是否加载成功。
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Status 0 means the sample loaded. It then plays once at full volume on both
                    // sides, with priority 1 and normal rate.
                    if (status == 0) {//成功加载
                        //播放声音
                        playSoundPoolSound(soundPool, soundID, 1, 1, 1, 0, 1.0f);
                    }
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 播放声音
     * @param priority  int优先级
     * @param loop      int循环次数，0为不循环，-1为无限循环
     * @param rate      float回放速度 ，该值在0.5-2.0之间，1为正常速度
     */
    public static void playSoundPoolSound(SoundPool soundPool, int soundID, float leftVolume,
                                          float rightVolume, int priority, int loop, float rate) {
        // A null pool is ignored without playing anything.
        if (soundPool != null) {
            soundPool.play(soundID, leftVolume, rightVolume, priority, loop, rate);
        }
    }

    /**
     * 简单的播放方式，通过 MediaPlayer 播放音频资源
     * @param sampleMediaID 音频资源ID
     */
    public static void playSoundViaMediaPlayer(final Context context,
                                               final AudioAttributes audioAttributes,
                                               int sampleMediaID) {
        MediaPlayer mp = null;
        try {
            // create() returns null when the resource cannot be prepared. The next call then
            // throws into the catch with mp still null.
            mp = MediaPlayer.create(context, sampleMediaID);
            if (Build.VERSION.SDK_INT >= 21) {
                //可以根据音频的场景为播放器设置专用指定场景的音频属性
                if (audioAttributes != null) {
                    mp.setAudioAttributes(audioAttributes);
                }
            }
            // A player from create() is prepared but not started, so start() is the branch
            // normally taken.
            if (mp.isPlaying()) {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                        }
                    }
                });
            } else {
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                mp.start();
            }
        } catch (final Exception ex) {
            if (mp != null) {
                // reset() returns the player to its idle state; it is then released.
                mp.reset();
                mp.release();
            }
            ex.printStackTrace();
        }
    }

    /**
     * 打开系统自带播放器，Android本身就支持一些格式的视频，比如mp4，3gp；
     * @param example mp4/3gp/avi/rmvb
     */
    public static void playVideo(@NonNull Context context, Uri file, String example) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Example: "mp4" gives the MIME type "video/mp4". No new-task flag is added, so context
        // should be an Activity. If no app handles the type, startActivity throws
        // ActivityNotFoundException.
        intent.setDataAndType(file, "video/" + example);
        context.startActivity(intent);
    }

    /**
     * Android 自带播放器VideoView,的确可以播放一些格式的视频，比如mp4，3gep；
     * @param uri       视频地址，支持视频，本地以及网络。
     */
    public static void playVideo(@NonNull Context context,@NonNull VideoView videoView, Uri uri) {
        // 调用android的多媒资源
        videoView.setMediaController(new MediaController(context));
        //设置视频路径
        videoView.setVideoURI(uri);
        //启动播放
        videoView.start();
        //获取焦点
        videoView.requestFocus();
    }

    /**
     * Android 自带播放器VideoView,的确可以播放一些格式的视频，比如mp4，3gep；
     * @param url       视频地址，支持视频，本地以及网络。
     */
    public static void playVideo(@NonNull Context context,@NonNull VideoView videoView, String url) {
        // 调用android的多媒资源
        videoView.setMediaController(new MediaController(context));
        //设置视频路径
        videoView.setVideoPath(url);
        //启动播放
        videoView.start();
        //获取焦点
        videoView.requestFocus();
    }
}
