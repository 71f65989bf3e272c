/*
 * Holds the fields of one point as plain getter and setter pairs, with no checks or conversion.
 * Unset strings stay null and unset numbers stay 0.0. Because the class is Serializable, an
 * instance can go into an Intent or Bundle as a whole.
 */
package com.meldara.navmanager.model;

import java.io.Serializable;

/**
 * One stake-out point: name, time, latitude/longitude in degrees and grid X/Y, as read from a
 * .dtl/.txt/.csv file, the point library or the favourites, and passed between screens.
 */
public class LoftingPoint implements Serializable {
    /**
     * Keep this value fixed; changing it makes data serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    private String mName;
    private String mTime;
    private double mLatitude;
    private double mLongitude;
    private double x;
    private double y;
    /**
     * The flag is only stored here, and its accessor is named isIsNeedTrans.
     */
    private boolean mIsNeedTrans;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public boolean isIsNeedTrans() {
        return mIsNeedTrans;
    }

    public void setIsNeedTrans(boolean isNeedTrans) {
        mIsNeedTrans = isNeedTrans;
    }
}
