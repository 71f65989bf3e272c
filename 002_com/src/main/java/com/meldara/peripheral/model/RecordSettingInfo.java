/*
 * Serializable holder for the audio recording output directory. When no path is set, it falls back
 * to a fixed folder under external storage.
 */
package com.meldara.peripheral.model;

import android.os.Environment;

import java.io.Serializable;

/**
 * 音视频工具 参数model类
 */

public class RecordSettingInfo implements Serializable {

    /**
     * 路径
     */
    private String mPath;
    /**
     * 后缀
     */
    private static final String BACK_SLASH = "/";

    public RecordSettingInfo() {
    }

    public RecordSettingInfo(String mPath) {
        this.mPath = mPath;
    }

    /**
     * A null or empty stored path yields the external storage root plus "/Recording/Voice",
     * rebuilt on each call. toString still shows the raw stored value.
     */
    public String getPath() {
        String mDefatutPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Recording/" + "Voice";
        if (mPath == null || "".equals(mPath)) {
            return mDefatutPath;
        }

        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        return "RecordSettingInfo{" +
                "mPath='" + mPath + '\'' +
                '}';
    }
}
