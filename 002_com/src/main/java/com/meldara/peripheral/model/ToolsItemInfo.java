/*
 * One entry in the tools list. The title, image, class name and parameter fields come from the
 * base item, and ToolsXMLHelper fills them while parsing. This class adds camera settings:
 * exposure, contrast, resolution, flash mode, watermark, compass, a format value and an output
 * path, which are set through the setters here. toString joins six of these settings with
 * semicolons.
 */
package com.meldara.peripheral.model;

import android.os.Environment;

import com.meldara.controlset.base.BaseClassifyItemInfo;

public class ToolsItemInfo extends BaseClassifyItemInfo {
    
    /**
     * Separator for toString. Among the fields below, exposure and pixel start at -1 and the
     * watermark and compass flags start at true. The other ints start at 0.
     */
    private String semicolon = ";";
    
    /**
     * 曝光
     */
    private int mExposure = -1;
    private int mLLFormat;
    /**
     * 对比度
     */
    private int mContrast;
    /**
     * 分辨率
     */
    private int mPixel = -1;
    /**
     * 拍照闪光灯
     */
    private int mFlashMode;
    /**
     * 是否打开水印
     */
    private boolean mIsWaterMarkOn = true;
    /**
     * 路径
     */
    private String mPath;
    /**
     * 指南针
     */
    public boolean mCompassSwitch = true;

    /**
     * 后缀
     */
    private static final String BACK_SLASH = "/";


    /**
     * Keeps the defaults above. The other constructors overwrite exposure and pixel with the
     * caller's values.
     */
    public ToolsItemInfo() {
    }

    /**
     * These constructors copy values as given. They do not apply the flash-mode folding done in
     * setFlashMode.
     */
    public ToolsItemInfo(int mExposure, int mContrast, int mPixel, int mFlashMode, boolean mIsWaterMarkOn) {
        this.mExposure = mExposure;
        this.mContrast = mContrast;
        this.mPixel = mPixel;
        this.mFlashMode = mFlashMode;
        this.mIsWaterMarkOn = mIsWaterMarkOn;
    }

    public ToolsItemInfo(int mExposure, int mContrast, int mPixel, int mFlashMode, boolean mIsWaterMarkOn, String mPath) {
        this.mExposure = mExposure;
        this.mContrast = mContrast;
        this.mPixel = mPixel;
        this.mFlashMode = mFlashMode;
        this.mIsWaterMarkOn = mIsWaterMarkOn;
        this.mPath = mPath;
    }

    public ToolsItemInfo(String mPath) {
        this.mPath = mPath;
    }

    public int getExposure() {
        return mExposure;
    }

    public void setExposure(int mExposure) {
        this.mExposure = mExposure;
    }

    public int getLLFormat() {
        return mLLFormat;
    }

    public void setLLFormat(int LLFormat) {
        mLLFormat = LLFormat;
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
     * Same folding as the photo settings: out-of-range values become abs(value % 3). For example,
     * 7 gives 1 and -2 gives 2.
     */
    public void setFlashMode(int mFlashMode) {
        if (mFlashMode < 0 || mFlashMode > 2) {
//          使值在正确范围内;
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
     * The field is public, so it can also be written directly without this setter.
     */
    public void setCompassSwitch(boolean compassSwitch) {
        mCompassSwitch = compassSwitch;
    }

    public boolean getCompassSwitch() {
        return mCompassSwitch;
    }

    /**
     * A null or empty stored path yields the external storage root plus "/DCIM/Camera/Photo",
     * computed on each call.
     */
    public String getPath() {
        String mDefaultPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + "Photo";
        if (mPath == null || "".equals(mPath)) {
            return mDefaultPath;
        }
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    @Override
    public String toString() {
        // A freshly built item prints "-1;0;-1;0;true;null". The format value and the compass flag
        // are not included, and the raw path is printed rather than the default.
        return mExposure + semicolon +
                mContrast + semicolon +
                mPixel + semicolon +
                mFlashMode + semicolon +
                mIsWaterMarkOn + semicolon +
                mPath;
    }
}
