// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): a location with the extra GGA facts kept by key.
package com.cyrenex.android.common.beans;

import android.location.Location;

import java.util.HashMap;

public class WzOutLocation {
    public static final String FIX_QUALITY = "fixQuality";
    public static final String SATELLITES_IN_USE = "satellitesInUse";
    public static final String BEIDOU_IN_USE = "beidouInUse";
    public static final String CN0_GREAT_THAN_40 = "cn0GreatThan40";
    public static final String HORIZONTAL_DILUTION = "horizontalDilution";
    public static final String DGPS_AGE = "dgpsAge";
    public static final String QUALITY_FLAG = "qualityFlag";
    public static final String ERROR_FLAG = "errorFlag";
    public static final String GNSS_CPU = "gnssCpu";
    public static final String INS_CPU = "insCpu";
    public static final String LIVE_COUNT = "liveCount";
    public static final String ACCURACY_RANGE = "accuracyRange";

    private final double mLatitude;
    private final double mLongitude;
    private final double mAltitude;
    private final float mSpeed;
    private final float mBearing;
    private final long mTime;
    private int mTech;
    private HashMap<String, String> mExtraMap;

    public WzOutLocation(Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        mAltitude = location.getAltitude();
        mSpeed = location.getSpeed();
        mBearing = location.getBearing();
        mTime = location.getTime();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getAltitude() {
        return mAltitude;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public float getBearing() {
        return mBearing;
    }

    public long getTime() {
        return mTime;
    }

    public int getTech() {
        return mTech;
    }

    public void setTech(int tech) {
        mTech = tech;
    }

    public HashMap<String, String> getExtraMap() {
        return mExtraMap;
    }

    public void setExtraMap(HashMap<String, String> extraMap) {
        mExtraMap = extraMap;
    }
}
