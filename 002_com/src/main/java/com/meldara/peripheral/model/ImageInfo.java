/*
 * Holds the metadata of one captured image (camera time, author, GPS fix, orientation angles,
 * focal length and file path) as typed entries in a single Android Bundle. Many of the key strings
 * match EXIF tag names. Each getter and setter pair reads and writes its own key, so the Bundle is
 * the only state. toBundle hands that Bundle out so it can be passed between components, and the
 * Bundle constructor rebuilds an object from one. Keys that were never set read back as the Bundle
 * defaults: null for strings, zero for numbers.
 */
package com.meldara.peripheral.model;

import android.os.Bundle;

public class ImageInfo {
    /**
     * These strings are the entry names inside the Bundle. Any code that reads the Bundle from
     * toBundle directly must use exactly these keys.
     */
    private static final String KEY_USER = "Artist";
    private static final String KEY_TIME = "DateTimeOriginal";
    private static final String KEY_FOCAL = "FocalLengthIn35mmFilm";
    private static final String KEY_AZI = "GPSImgDirection";
    private static final String KEY_AZI_STR = "Azi_Str";
    private static final String KEY_AZI_REF = "GPSImgDirectionRef";
    private static final String KEY_GPS_TIME_MILLI = "GPSTimeMilli";
    private static final String KEY_GPS_TIME = "GPSDateStamp";
    private static final String KEY_GPS_DATE = "GPSTimeStamp";
    private static final String KEY_LON = "GPSLongitude";
    private static final String KEY_LON_REF = "GPSLongitudeRef";
    private static final String KEY_LAT = "GPSLatitude";
    private static final String KEY_LAT_REF = "GPSLatitudeRef";
    private static final String KEY_ALT = "GPSAltitude";
    private static final String KEY_ALT_REF = "GPSAltitudeRef";
    private static final String KEY_HDOP = "GPSHDOP";
    private static final String KEY_GPS_MODE = "GPSMeasureMode";
    private static final String KEY_SATELLITES = "GPSSatellites";
    private static final String KEY_PITCH = "PitchAngle";
    private static final String KEY_ROLL = "RollAngle";
    private static final String KEY_FILEPATH = "filePath";

    /**
     * This is the only backing store. It is never null after construction, because both
     * constructors assign it.
     */
    private Bundle data;

    public ImageInfo() {
        data = new Bundle();
    }

    /**
     * Copies the entries into a new Bundle, so later puts on either Bundle do not show in the
     * other. Bundle's copy constructor is shallow, so mutable values held inside are still shared.
     */
    public ImageInfo(Bundle data) {
        this.data = new Bundle(data);
    }

    public String getCameraDateTime() {
        return data.getString(KEY_TIME);
    }

    public void setCameraDataTime(String cameraDateTime) {
        this.data.putString(KEY_TIME, cameraDateTime);
    }

    public String getGPSDate() {
        return data.getString(KEY_GPS_DATE);
    }

    public void setGPSDate(String gpsDate) {
        data.putString(KEY_GPS_DATE, gpsDate);
    }

    public String getGPSTime() {
        return data.getString(KEY_GPS_TIME);
    }

    public void setGPSTime(String gpsTime) {
        data.putString(KEY_GPS_TIME, gpsTime);
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so an unset time and a stored 0 look the same to
     * callers.
     */
    public long getGPSTimeMilli() {
        return data.getLong(KEY_GPS_TIME_MILLI);
    }

    public void setGPSTimeMilli(long gpsTimeMilli) {
        data.putLong(KEY_GPS_TIME_MILLI, gpsTimeMilli);
    }

    /**
     * A longitude that was never set reads 0.0, the same as a stored 0.0. The latitude, altitude,
     * HDOP, azimuth, focal, pitch and roll getters behave the same way.
     */
    public double getLongitude() {
        return data.getDouble(KEY_LON);
    }

    public void setLongitude(double longitude) {
        data.putDouble(KEY_LON, longitude);
    }

    public String getLongitudeRef() {
        return data.getString(KEY_LON_REF);
    }

    public void setLongitudeRef(String longitudeRef) {
        data.putString(KEY_LON_REF, longitudeRef);
    }

    public double getLatitude() {
        return data.getDouble(KEY_LAT);
    }

    public void setLatitude(double latitude) {
        data.putDouble(KEY_LAT, latitude);
    }

    public String getLatitudeRef() {
        return data.getString(KEY_LAT_REF);
    }

    public void setLatitudeRef(String latitudeRef) {
        data.putString(KEY_LAT_REF, latitudeRef);
    }

    public double getHdop() {
        return data.getDouble(KEY_HDOP);
    }

    public void setHdop(double hdop) {
        this.data.putDouble(KEY_HDOP, hdop);
    }

    public double getAltitude() {
        return data.getDouble(KEY_ALT);
    }

    public void setAltitude(double altitude) {
        data.putDouble(KEY_ALT, altitude);
    }

    public String getAltitudeRef() {
        return data.getString(KEY_ALT_REF);
    }

    public void setAltitudeRef(String altitudeRef) {
        data.putString(KEY_ALT_REF, altitudeRef);
    }

    public String getGPSMode() {
        return data.getString(KEY_GPS_MODE);
    }

    public void setGPSMode(String gpsMode) {
        data.putString(KEY_GPS_MODE, gpsMode);
    }

    /**
     * Returns 0 when no count was stored, because Bundle.getInt defaults to 0.
     */
    public int getSatelliteNum() {
        return data.getInt(KEY_SATELLITES);
    }

    public void setSatelliteNum(int satelliteNum) {
        this.data.putInt(KEY_SATELLITES, satelliteNum);
    }

    public double getAzimuth() {
        return data.getDouble(KEY_AZI);
    }

    public void setAzimuth(double azimuth) {
        data.putDouble(KEY_AZI, azimuth);
    }

    public String getAzimuthRef() {
        return data.getString(KEY_AZI_REF);
    }

    public void setAzimuthRef(String ref) {
        data.putString(KEY_AZI_REF, ref);
    }

    /**
     * The string azimuth is a separate entry from the double azimuth. Setting one does not change
     * the other.
     */
    public String getStrAzimuth() {
        return data.getString(KEY_AZI_STR);
    }

    public void setStrAzimuth(String azi) {
        data.putString(KEY_AZI_STR, azi);
    }

    public String getUserName() {
        return data.getString(KEY_USER);
    }

    public void setUserName(String name){
        data.putString(KEY_USER,name);
    }

    public double getFocal() {
        return data.getDouble(KEY_FOCAL);
    }

    public void setFocal(double focal) {
        data.putDouble(KEY_FOCAL, focal);
    }

    public double getPitch() {
        return data.getDouble(KEY_PITCH);
    }

    public void setPitch(double pitch) {
        data.putDouble(KEY_PITCH, pitch);
    }

    public double getRoll() {
        return data.getDouble(KEY_ROLL);
    }

    public void setRoll(double roll) {
        data.putDouble(KEY_ROLL, roll);
    }

    public String getImagePath() {
        return data.getString(KEY_FILEPATH);
    }

    public void setImagePath(String imagePath) {
        data.putString(KEY_FILEPATH, imagePath);
    }

    /**
     * Returns the live internal Bundle, not a copy. Puts made on the returned Bundle change what
     * this object's getters return.
     */
    public Bundle toBundle() {
        return this.data;
    }
}
