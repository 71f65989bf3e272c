package com.meldara.gis.mapmanager.ARLoft;

import java.io.Serializable;

/**
 * A target shown on the AR screen: its name (address), WGS84 longitude/latitude in degrees, and
 * the distance (m) and bearing (degrees from north) from the current position, filled in by
 * ARNavigationActivity on each position.
 */
public class NearlyPoint implements Serializable {
    private static final long serialVersionUID = 1L;
    private String address;
    private double longitude;
    private double latitude;
    private double distance;
    private double angle;

    public NearlyPoint(String address, double longitude, double latitude) {
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }
}
