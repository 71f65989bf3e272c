// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): the smallest latitude/longitude box around the points given to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public boolean contains(LatLng p) {
        return p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    public static final class Builder {
        private double mNorth = Double.NaN;
        private double mSouth;
        private double mEast;
        private double mWest;

        public Builder include(LatLng p) {
            if (Double.isNaN(mNorth)) {
                mNorth = mSouth = p.latitude;
                mEast = mWest = p.longitude;
            } else {
                mNorth = Math.max(mNorth, p.latitude);
                mSouth = Math.min(mSouth, p.latitude);
                mEast = Math.max(mEast, p.longitude);
                mWest = Math.min(mWest, p.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(mNorth)) {
                return null;
            }
            return new LatLngBounds(new LatLng(mNorth, mEast), new LatLng(mSouth, mWest));
        }
    }
}
