// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a point of interest tapped on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final String mName;
    private final LatLng mPosition;

    public MapPoi(String name, LatLng position) {
        mName = name;
        mPosition = position;
    }

    public String getName() {
        return mName;
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
