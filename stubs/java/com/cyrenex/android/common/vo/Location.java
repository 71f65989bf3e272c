// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): a position value object.
package com.cyrenex.android.common.vo;

public class Location extends BaseVO {
    private double latitude;
    private double longitude;
    private double altitude;
    private int floor;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }
}
