/*
 * Holds one lofting result: distance, direction and azimuth, each as a number and as display text,
 * plus the point or point list they were computed for. Every field has a plain getter and setter,
 * and the number and text of each pair are set separately, so setting one does not update the
 * other.
 */
package com.meldara.navmanager.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 存储测量信息的JavaBean
 */

public class LoftingInfo implements Serializable {
    ////////////////////////! 计算得到的关于当前坐标点的信息
    private double mDistance = 0;
    /**
     * Initialized from mDistance at construction, so a fresh instance reads "0.0" here until
     * setDistanceStr is called; the direction and azimuth text start the same way.
     */
    private String mDistanceStr = String.valueOf(mDistance);
    private double mDirection = 0;
    private String mDirectionStr = String.valueOf(mDirection);
    private double mAzi = 0;
    private String mAziStr = String.valueOf(mAzi);

    private LoftingPoint mLoftPoint;
    /**
     * Points the result was computed from; the field keeps whatever list reference the setter was
     * given.
     */
    private ArrayList<LoftingPoint> mLoftingPoints;

    public double getDistance() {
        return mDistance;
    }

    public void setDistance(double distance) {
        mDistance = distance;
    }

    public String getDistanceStr() {
        return mDistanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        mDistanceStr = distanceStr;
    }

    public double getDirection() {
        return mDirection;
    }

    public void setDirection(double direction) {
        mDirection = direction;
    }

    public String getDirectionStr() {
        return mDirectionStr;
    }

    public void setDirectionStr(String directionStr) {
        mDirectionStr = directionStr;
    }

    public double getAzi() {
        return mAzi;
    }

    public void setAzi(double azi) {
        mAzi = azi;
    }

    public String getAziStr() {
        return mAziStr;
    }

    public void setAziStr(String aziStr) {
        mAziStr = aziStr;
    }

    public LoftingPoint getLoftingPoint() {
        return mLoftPoint;
    }

    public void setLoftingPoint(LoftingPoint loftPoint) {
        mLoftPoint = loftPoint;
    }

    public ArrayList<LoftingPoint> getLoftingPoints() {
        return mLoftingPoints;
    }

    public void setLoftingPoints(ArrayList<LoftingPoint> loftingPoints) {
        mLoftingPoints = loftingPoints;
    }
}
