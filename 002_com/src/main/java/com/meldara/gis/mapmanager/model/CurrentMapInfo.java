/*
 * Holds a map view's scale and centre latitude and longitude, and passes them between Android
 * components as a Parcelable. The parcel constructor and writeToParcel must read and write the
 * same three fields in the same order. The class also carries fixed lookup tables. Two methods
 * turn a scale into a Baidu or Google zoom level, and two turn a zoom level back into the scale
 * value it starts at.
 */
package com.meldara.gis.mapmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentMapInfo implements Parcelable
{
    private float mScale = 5;       //地图比例尺
    /**
     * Starts at Double.MAX_VALUE, far outside the -90..90 latitude range, until setLatitude is
     * called; mLongitude starts the same way.
     */
    private double mLatitude = Double.MAX_VALUE;       //地图中心纬度坐标
    private double mLongitude = Double.MAX_VALUE;       //地图中心经度坐标

    public CurrentMapInfo(){}

    /**
     * Reads float, double, double, the exact order writeToParcel writes them; reordering either
     * side would swap the latitude and longitude or corrupt the scale.
     */
    protected CurrentMapInfo(Parcel in) {
        mScale = in.readFloat();
        mLatitude = in.readDouble();
        mLongitude = in.readDouble();
    }

    public float getScale() {
        return mScale;
    }

    /**
     * When bIsPercent is true the value is divided by 100, so setScale(250, true) stores 2.5 while
     * setScale(250, false) stores 250.
     */
    public void setScale(float scale, boolean bIsPercent) {
        if (bIsPercent) {
            mScale = scale / 100;
        } else {
            mScale = scale;
        }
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

    /**
     * Parcelable needs a static CREATOR field, which rebuilds instances through the parcel
     * constructor.
     */
    public static final Creator<CurrentMapInfo> CREATOR = new Creator<CurrentMapInfo>() {
        @Override
        public CurrentMapInfo createFromParcel(Parcel in) {
            return new CurrentMapInfo(in);
        }

        @Override
        public CurrentMapInfo[] newArray(int size) {
            return new CurrentMapInfo[size];
        }
    };

    /**
     * Returns the zoom for the first threshold that scale reaches, testing from the largest down.
     * For example, 30000 fails 50000 but meets 25000, so the result is 9. Anything at or above
     * 2000000 gives 3, and values below 10 give 21. NaN fails every comparison, so it also gives
     * 21.
     */
    public int baiduMapScaleToZoom(float scale) {
        if (scale >= 2000000) {
            return 3;
        } else if (scale >= 1000000) {
            return 4;
        } else if (scale >= 500000) {
            return 5;
        } else if (scale >= 200000) {
            return 6;
        } else if (scale >= 100000) {
            return 7;
        } else if (scale >= 50000) {
            return 8;
        } else if (scale >= 25000) {
            return 9;
        } else if (scale >= 20000) {
            return 10;
        } else if (scale >= 10000) {
            return 11;
        } else if (scale >= 5000) {
            return 12;
        } else if (scale >= 2000) {
            return 13;
        } else if (scale >= 1000) {
            return 14;
        } else if (scale >= 500) {
            return 15;
        } else if (scale >= 200) {
            return 16;
        } else if (scale >= 100) {
            return 17;
        } else if (scale >= 50) {
            return 18;
        } else if (scale >= 20) {
            return 19;
        } else if (scale >= 10) {
            return 20;
        } else
            return 21;
    }

    /**
     * Works like the Baidu table but covers zoom 0..17 and has no 25000 step, so 30000 falls
     * through to 20000 and gives 6. It returns a float, so a caller must cast before passing the
     * result to googleLengthInZoom.
     */
    public float googleMapScaleToZoom(float scale) {
        if (scale >= 2000000) {
            return 0;
        } else if (scale >= 1000000) {
            return 1;
        } else if (scale >= 500000) {
            return 2;
        } else if (scale >= 200000) {
            return 3;
        } else if (scale >= 100000) {
            return 4;
        } else if (scale >= 50000) {
            return 5;
        } else if (scale >= 20000) {
            return 6;
        } else if (scale >= 10000) {
            return 7;
        } else if (scale >= 5000) {
            return 8;
        } else if (scale >= 2000) {
            return 9;
        } else if (scale >= 1000) {
            return 10;
        } else if (scale >= 500) {
            return 11;
        } else if (scale >= 200) {
            return 12;
        } else if (scale >= 100) {
            return 13;
        } else if (scale >= 50) {
            return 14;
        } else if (scale >= 20) {
            return 15;
        } else if (scale >= 10) {
            return 16;
        } else
            return 17;
    }

    /**
     * Reverses googleMapScaleToZoom for zoom 0..16. For example, zoom 6 gives 20000, the lowest
     * scale that maps to 6. Any other zoom, including 17 or a negative value, keeps the default 5.
     */
    public int googleLengthInZoom(int zoom) {
        int length = 5;
        if (zoom == 0) {
            length = 2000000;
        } else if (zoom == 1) {
            length = 1000000;
        } else if (zoom == 2) {
            length = 500000;
        } else if (zoom == 3) {
            length = 200000;
        } else if (zoom == 4) {
            length = 100000;
        } else if (zoom == 5) {
            length = 50000;
        } else if (zoom == 6) {
            length = 20000;
        } else if (zoom == 7) {
            length = 10000;
        } else if (zoom == 8) {
            length = 5000;
        } else if (zoom == 9) {
            length = 2000;
        } else if (zoom == 10) {
            length = 1000;
        } else if (zoom == 11) {
            length = 500;
        } else if (zoom == 12) {
            length = 200;
        } else if (zoom == 13) {
            length = 100;
        } else if (zoom == 14) {
            length = 50;
        } else if (zoom == 15) {
            length = 20;
        } else if (zoom == 16) {
            length = 10;
        }
        return length;
    }

    /**
     * Reverses baiduMapScaleToZoom for zoom 3..20. For example, zoom 9 gives 25000. A zoom outside
     * that range, including 21, returns the default 5.
     */
    public int baidutLengthInZoom(int zoom) {
        int length = 5;
        if (zoom == 3) {
            length = 2000000;
        } else if (zoom == 4) {
            length = 1000000;
        } else if (zoom == 5) {
            length = 500000;
        } else if (zoom == 6) {
            length = 200000;
        } else if (zoom == 7) {
            length = 100000;
        } else if (zoom == 8) {
            length = 50000;
        } else if (zoom == 9) {
            length = 25000;
        } else if (zoom == 10) {
            length = 20000;
        } else if (zoom == 11) {
            length = 10000;
        } else if (zoom == 12) {
            length = 5000;
        } else if (zoom == 13) {
            length = 2000;
        } else if (zoom == 14) {
            length = 1000;
        } else if (zoom == 15) {
            length = 500;
        } else if (zoom == 16) {
            length = 200;
        } else if (zoom == 17) {
            length = 100;
        } else if (zoom == 18) {
            length = 50;
        } else if (zoom == 19) {
            length = 20;
        } else if (zoom == 20) {
            length = 10;
        }
        return length;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is float, double, double, and must stay in step with the Parcel
        // constructor.
        dest.writeFloat(mScale);
        dest.writeDouble(mLatitude);
        dest.writeDouble(mLongitude);
    }
}
