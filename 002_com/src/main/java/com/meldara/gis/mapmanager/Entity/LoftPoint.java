/*
 * Describes one named point for display: its name, time text, latitude and longitude, plane x/y,
 * screen position and a precision value. It also has flags for drawing the point, drawing its
 * other information, and mIsNeedTrans. Default Java serialization writes every field, screen
 * position included.
 */
package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public class LoftPoint implements Serializable{
    /**
     * Kept at 1 so serialized instances stay readable after compatible edits. Changing it makes
     * older serialized data fail to load.
     */
    private static final long serialVersionUID = 1L;
    private String mName;
    private String mTime;
    private double mLatitude;
    private double mLongitude;
    /**
     * Plane coordinates kept apart from latitude and longitude. Nothing in this class converts
     * between the two.
     */
    private double x;
    private double y;
    private boolean mIsDrawPoint;
    private boolean mIsDrawOtherInfo; //是否需要绘制点名等其他信息
    private boolean mIsNeedTrans;
    /**
     * The class never recomputes this screen position from x/y or from latitude and longitude.
     */
    private float mScreenX;
    private float mScreenY;
    private double mPromptPrecision;

    /**
     * Leaves strings null, numbers zero and every flag false.
     */
    public LoftPoint() {
    }

    public String getName() {
        return mName;
    }
    public void setName(String mName) {
        this.mName = mName;
    }
    public String getTime() {
        return mTime;
    }
    public void setTime(String mTime) {
        this.mTime = mTime;
    }
    public double getLatitude() {
        return mLatitude;
    }
    public void setLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }
    public double getLongitude() {
        return mLongitude;
    }
    public void setLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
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
    public boolean isIsDrawPoint() {
        return mIsDrawPoint;
    }
    public void setIsDrawPoint(boolean mIsDrawPoint) {
        this.mIsDrawPoint = mIsDrawPoint;
    }

    public boolean isIsDrawOtherInfo() {
        return mIsDrawOtherInfo;
    }

    public void setIsDrawOtherInfo(boolean mIsDrawOtherInfo) {
        this.mIsDrawOtherInfo = mIsDrawOtherInfo;
    }

    public boolean isIsNeedTrans() {
        return mIsNeedTrans;
    }

    public void setIsNeedTrans(boolean mIsNeedTrans) {
        this.mIsNeedTrans = mIsNeedTrans;
    }
    public float getScreenX() {
        return mScreenX;
    }

    public void setScreenX(float mScreenX) {
        this.mScreenX = mScreenX;
    }

    public float getScreenY() {
        return mScreenY;
    }

    public void setScreenY(float mScreenY) {
        this.mScreenY = mScreenY;
    }
    public double getPromptPrecision() {
        return mPromptPrecision;
    }

    public void setPromptPrecision(double mPromptPrecision) {
        this.mPromptPrecision = mPromptPrecision;
    }
    @Override
    public String toString() {
        return "LoftPoint{" +
                "mName='" + mName + '\'' +
                ", mTime='" + mTime + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                ", x=" + x +
                ", y=" + y +
                ", mIsDrawPoint=" + mIsDrawPoint +
                ", mIsDrawOtherInfo=" + mIsDrawOtherInfo +
                ", mIsNeedTrans=" + mIsNeedTrans +
                ", mScreenX=" + mScreenX +
                ", mScreenY=" + mScreenY +
                ", mPromptPrecision=" + mPromptPrecision +
                '}';
    }
}
