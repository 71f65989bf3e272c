// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): the "my location" point shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static class Builder {
        private double mLatitude;
        private double mLongitude;
        private float mAccuracy;
        private float mDirection;

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            mDirection = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLatitude, mLongitude, mAccuracy, mDirection);
        }
    }
}
