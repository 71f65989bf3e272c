// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): a change of the map status, applied by BaiduMap.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current);
    }

    final Change mChange;

    MapStatusUpdate(Change change) {
        mChange = change;
    }
}
