/*
 * Serializable holder for one replayed track point: its position in radians, the same position in
 * degrees, a height and a record time string. It has no logic of its own; TrackReplayHelper fills
 * every field from one database row and converts the time before storing it.
 */
package com.meldara.trackmanager.model.helper;

import java.io.Serializable;

public class TrackPoint implements Serializable {
    /**
     * Latitude in radians as read from column 0; mRadY holds the longitude.
     */
    private double mRadX;
    private double mRadY;
    private double mLat;
    private double mLng;
    private double mZ;
    private String mRecordTime;

    public  TrackPoint() {

    }

    public double getRadX() {
        return mRadX;
    }

    public void setRadX(double mRadX) {
        this.mRadX = mRadX;
    }

    public double getRadY() {
        return mRadY;
    }

    public void setRadY(double mRadY) {
        this.mRadY = mRadY;
    }

    public double getLat() {
        return mLat;
    }

    public void setLat(double mLat) {
        this.mLat = mLat;
    }

    public double getLng() {
        return mLng;
    }

    public void setLng(double mLng) {
        this.mLng = mLng;
    }

    public double getZ() {
        return mZ;
    }

    public void setZ(double mZ) {
        this.mZ = mZ;
    }

    public String getRecordTime() {
        return mRecordTime;
    }

    public void setRecordTime(String mRecordTime) {
        this.mRecordTime = mRecordTime;
    }
}
