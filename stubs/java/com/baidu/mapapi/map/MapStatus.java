// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): the map's centre (target) and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng mTarget = new LatLng(0, 0);
        private float mZoom = 12;

        public Builder() {
        }

        public Builder(MapStatus status) {
            mTarget = status.target;
            mZoom = status.zoom;
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
