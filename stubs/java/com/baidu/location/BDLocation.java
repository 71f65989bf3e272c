// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): one location fix in degrees.
package com.baidu.location;

public class BDLocation {
    private double mLatitude;
    private double mLongitude;
    private float mRadius;
    private float mDirection;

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

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public float getDirection() {
        return mDirection;
    }

    public void setDirection(float direction) {
        mDirection = direction;
    }
}
