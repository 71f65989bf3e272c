/*
 * Mutable holder for one satellite fix: position, altitude, heading, speed, horizontal accuracy,
 * count of satellites used, a positioning flag and two timestamps, one from the NMEA data and one
 * from the local clock. Each getter returns its field and each setter overwrites it, with no
 * checks and no derived values.
 */
package com.cyrenex.android.common.vo;

/**
 * GPS卫星参数
 *
 */
public class GpsParams {
    // 高度
    private double altitude;
    // 方向
    private double heading;
    // 水平精度
    private float horizontalAccuracy;
    // 纬度
    private double latitude;
    // 经度
    private double longitude;
    // nmea时间
    private long  nmeaTime;
    // 定位标识
    private int posFlag;
    // 速度
    private double speed;
    // 本地时间
    private long systemTime;
    // 使用到的卫星数
    private int usedSatellites;

    public double getAltitude ( ) {
        return this.altitude;
    }

    public double getHeading ( ) {
        return this.heading;
    }

    public float getHorizontalAccuracy ( ) {
        return this.horizontalAccuracy;
    }

    public double getLatitude ( ) {
        return this.latitude;
    }

    public double getLongitude ( ) {
        return this.longitude;
    }

    public long getNmeaTime ( ) {
        return this.nmeaTime;
    }

    /**
     * posFlag is a plain int and this class defines no allowed values for it, so any value is
     * stored.
     */
    public int getPosFlag ( ) {
        return this.posFlag;
    }

    public double getSpeed ( ) {
        return this.speed;
    }

    public long getSystemTime ( ) {
        return this.systemTime;
    }

    public int getUsedSatellites ( ) {
        return this.usedSatellites;
    }

    /**
     * None of the setters validates its argument, so a latitude of 200 or NaN is stored exactly as
     * given.
     */
    public void setAltitude (double val) {
        this.altitude = val;
    }

    public void setHeading (double val) {
        this.heading = val;
    }

    public void setHorizontalAccuracy (float val) {
        this.horizontalAccuracy = val;
    }

    public void setLatitude (double val) {
        this.latitude = val;
    }

    public void setLongitude (double val) {
        this.longitude = val;
    }

    /**
     * nmeaTime and systemTime are separate longs; nothing here fixes their unit or keeps them in
     * step.
     */
    public void setNmeaTime (long val) {
        this.nmeaTime = val;
    }

    public void setPosFlag (int val) {
        this.posFlag = val;
    }

    public void setSpeed (double val) {
        this.speed = val;
    }

    public void setSystemTime (long val) {
        this.systemTime = val;
    }

    public void setUsedSatellites (int val) {
        this.usedSatellites = val;
    }
}
