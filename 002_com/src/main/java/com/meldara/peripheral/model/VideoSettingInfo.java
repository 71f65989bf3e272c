/*
 * Serializable holder for the video output directory. When no path is set, it falls back to a
 * fixed folder under external storage.
 */
package com.meldara.peripheral.model;

import android.os.Environment;

import java.io.Serializable;

/**
 * 音视频工具 参数model类
 */

public class VideoSettingInfo implements Serializable {

    /**
     * 路径
     */
    private String mPath;
    /**
     * 后缀
     */
    private static final String BACK_SLASH = "/";
    public VideoSettingInfo() {
    }

    public VideoSettingInfo(String mPath) {
        this.mPath = mPath;
    }

    /**
     * A null or empty stored path yields the external storage root plus "/DCIM/Camera/Video",
     * rebuilt on each call. toString still shows the raw stored value.
     */
    public String getPath() {
        String mVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + "Video";
        if (mPath == null || "".equals(mPath)) {
            return mVideoPath;
        }
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        return "VideoSettingInfo{" +
                "mPath='" + mPath + '\'' +
                '}';
    }
}
