/*
 * Serializable holder for photo capture settings: exposure, contrast, resolution, flash mode, a
 * watermark flag and an output directory. The values are plain fields behind getters and setters.
 * Only setFlashMode normalizes its input, and getPath supplies a default folder when no path is
 * stored.
 */
package com.meldara.peripheral.model;

import android.os.Environment;

import java.io.Serializable;

/**
 * 音视频工具 参数model类
 */

public class PhotographSettingInfo implements Serializable {
    /**
     * 曝光
     */
    private int mExposure;
    /**
     * 对比度
     */
    private int mContrast;
    /**
     * 分辨率
     */
    private int mPixel;
    /**
     * 拍照闪光灯
     */
    private int mFlashMode;
    /**
     * 是否打开水印
     */
    private boolean mIsWaterMarkOn = false;
    /**
     * 路径
     */
    private String mPath;
    /**
     * 后缀
     */
    private static final String BACK_SLASH = "/";

    public PhotographSettingInfo() {
    }

    /**
     * The constructors store every value as given. The flash mode is not folded into 0 to 2 here
     * as it is in setFlashMode.
     */
    public PhotographSettingInfo(int mExposure, int mContrast, int mPixel, int mFlashMode, boolean mIsWaterMarkOn) {
        this.mExposure = mExposure;
        this.mContrast = mContrast;
        this.mPixel = mPixel;
        this.mFlashMode = mFlashMode;
        this.mIsWaterMarkOn = mIsWaterMarkOn;
    }

    public PhotographSettingInfo(int mExposure, int mContrast, int mPixel, int mFlashMode, boolean mIsWaterMarkOn, String mPath) {
        this.mExposure = mExposure;
        this.mContrast = mContrast;
        this.mPixel = mPixel;
        this.mFlashMode = mFlashMode;
        this.mIsWaterMarkOn = mIsWaterMarkOn;
        this.mPath = mPath;
    }

    public PhotographSettingInfo(String mPath) {
        this.mPath = mPath;
    }

    public int getExposure() {
        return mExposure;
    }

    public void setExposure(int mExposure) {
        this.mExposure = mExposure;
    }

    public int getContrast() {
        return mContrast;
    }

    public void setContrast(int mContrast) {
        this.mContrast = mContrast;
    }

    public int getPixel() {
        return mPixel;
    }

    public void setPixel(int mPixel) {
        this.mPixel = mPixel;
    }

    public int getFlashMode() {
        return mFlashMode;
    }

    /**
     * Keeps the flash mode in 0 to 2. An out-of-range value becomes abs(value % 3): 5 gives 2, 3
     * gives 0, and -4 gives -1 and then 1. Values already in range pass through unchanged.
     */
    public void setFlashMode(int mFlashMode) {
        if (mFlashMode < 0 || mFlashMode > 2) {
            //使值在正确范围内;
            mFlashMode = Math.abs(mFlashMode % 3);
        }
        this.mFlashMode = mFlashMode;
    }

    public boolean getWaterMarkState() {
        return mIsWaterMarkOn;
    }

    public void setWaterMarkState(boolean mIsWaterMarkOn) {
        this.mIsWaterMarkOn = mIsWaterMarkOn;
    }

    /**
     * A null or empty stored path yields the external storage root plus "/DCIM/Camera/Photo". The
     * default is rebuilt on every call, so it follows the current storage root.
     */
    public String getPath() {
        String mPhotoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + "Photo";
        if (mPath == null || "".equals(mPath)) {
            return mPhotoPath;
        }
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        // Prints the raw stored path, so an unset path shows as null here even though getPath
        // returns the default.
        return "PhotographSettingInfo{" +
                "mExposure=" + mExposure +
                ", mContrast=" + mContrast +
                ", mPixel=" + mPixel +
                ", mFlashMode=" + mFlashMode +
                ", mIsWaterMarkOn=" + mIsWaterMarkOn +
                ", mPath='" + mPath + '\'' +
                '}';
    }
}
