/*
 * Stores GPS display options (track display, auto-centering and presentation mode) together with a
 * longitude, latitude and altitude, and serializes all six into one ';'-terminated string.
 * GPSParametersSettingInfo splits that string by position to rebuild an instance, so the order
 * written in toString and the order read there must stay the same.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * GPS参数信息
 */

public class GPSParametersInfo implements Serializable {//GPS参数信息
    private String semicolon = ";";
    /**
     * With this constructor the three flags start false and the coordinates start at 0.0 until
     * they are set.
     */
    public GPSParametersInfo()
    {

    }
    /**
     * The argument order here matches the toString field order, which the parser relies on when it
     * passes its values straight through.
     */
    public GPSParametersInfo(boolean isTrackDisplayEnable, boolean isAutoCenteringEnable, boolean isPresentationModeEnable,
                             double longitude, double latitude, double altitude) {
        mIsTrackDisplayEnable = isTrackDisplayEnable;
        mIsAutoCenteringEnable = isAutoCenteringEnable;
        mIsPresentationModeEnable = isPresentationModeEnable;
        mLongitude = longitude;
        mLatitude = latitude;
        mAltitude = altitude;
    }

    public boolean isTrackDisplayEnable() {//开启轨迹显示
        return mIsTrackDisplayEnable;
    }

    public void setTrackDisplayEnable(boolean trackDisplayEnable) {

        mIsTrackDisplayEnable = trackDisplayEnable;
    }

    public boolean isAutoCenteringEnable() {//自动居中模式
        return mIsAutoCenteringEnable;
    }

    public void setAutoCenteringEnable(boolean autoCenteringEnable) {

        mIsAutoCenteringEnable = autoCenteringEnable;
    }

    public boolean isPresentationModeEnable() {//演示模式
        return mIsPresentationModeEnable;
    }

    public void setPresentationModeEnable(boolean presentationModeEnable) {

        mIsPresentationModeEnable = presentationModeEnable;
    }

    public double getLongitude() {//经度
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getLatitude() {//纬度
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getAltitude() {//海拔高
        return mAltitude;
    }

    public void setAltitude(double altitude) {
        mAltitude = altitude;
    }

    private boolean mIsTrackDisplayEnable;//开启轨迹显示
    private boolean mIsAutoCenteringEnable;//自动居中显示
    private boolean mIsPresentationModeEnable;//演示模式
    /**
     * Coordinates are plain doubles with no range check, so any value, including NaN, is written
     * and parsed back as is.
     */
    private double mLongitude;//经度
    private double mLatitude;//纬度
    private double mAltitude;//海拔高

    @Override
    public String toString() {
        String gpsParametersStr = "";
        // Writes the flags first and then the coordinates. For example, true, false, false, 120.5,
        // 30.25, 15.0 gives "true;false;false;120.5;30.25;15.0;".
        gpsParametersStr += mIsTrackDisplayEnable + semicolon;
        gpsParametersStr += mIsAutoCenteringEnable + semicolon;
        gpsParametersStr += mIsPresentationModeEnable + semicolon;
        gpsParametersStr += mLongitude + semicolon;
        gpsParametersStr += mLatitude + semicolon;
        gpsParametersStr += mAltitude + semicolon;
        return gpsParametersStr;
    }
}
