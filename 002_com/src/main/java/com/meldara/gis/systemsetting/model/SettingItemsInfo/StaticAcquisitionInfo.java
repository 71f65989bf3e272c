/*
 * Bundles the static collection switch, antenna height, interval, elevation angle, file name and
 * file path. toString flattens them into six semicolon-terminated fields in that order.
 * StaticAcquisitionSettingInfo reads those fields back by position, so the order in toString and
 * the order in the parser must change together.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class StaticAcquisitionInfo implements Serializable {

    private boolean mIsStaticCollectionOpen;
    private double mAntennaHeight;
    private int mInterval;
    private double mElevationAngle;
    private String mFileName;
    private String mFilePath;
    /**
     * Ends every field, so a null file name or path is written as the text null. Any value that
     * contains a semicolon shifts every later field when the text is split.
     */
    private String semicolon = ";";

    public StaticAcquisitionInfo() {

    }

    public StaticAcquisitionInfo(boolean mIsStaticCollectionOpen, double mAntennaHeight, int mInterval,
                                 double mElevationAngle, String mFileName, String mFilePath) {
        this.mIsStaticCollectionOpen = mIsStaticCollectionOpen;
        this.mAntennaHeight = mAntennaHeight;
        this.mInterval = mInterval;
        this.mElevationAngle = mElevationAngle;
        this.mFileName = mFileName;
        this.mFilePath = mFilePath;
    }

    public boolean isStaticCollectionOpen() {
        return mIsStaticCollectionOpen;
    }

    public void setStaticCollectionOpen(boolean mIsStaticCollectionOpen) {
        this.mIsStaticCollectionOpen = mIsStaticCollectionOpen;
    }

    public double getAntennaHeight() {
        return mAntennaHeight;
    }

    public void setAntennaHeight(double mAntennaHeight) {
        this.mAntennaHeight = mAntennaHeight;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int mInterval) {
        this.mInterval = mInterval;
    }

    public double getElevationAngle() {
        return mElevationAngle;
    }

    public void setElevationAngle(double mElevationAngle) {
        this.mElevationAngle = mElevationAngle;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    @Override
    public String toString() {
        // Example: open, height 1.8, interval 5, angle 10.0, name a and path b give
        // "true;1.8;5;10.0;a;b;". Double.valueOf reads the printed doubles back.
        return mIsStaticCollectionOpen + semicolon + mAntennaHeight
                + semicolon + mInterval + semicolon + mElevationAngle + semicolon + mFileName
                + semicolon + mFilePath + semicolon;
    }
}
