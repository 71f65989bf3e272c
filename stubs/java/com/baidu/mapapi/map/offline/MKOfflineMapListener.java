// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): offline-map download events.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
