// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): offline maps. There is no map server here: the city lists are empty, nothing is
// downloaded and every start/pause/remove request is refused.
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;
    public static final int TYPE_VER_UPDATE = 4;

    private MKOfflineMapListener mListener;

    public boolean init(MKOfflineMapListener listener) {
        mListener = listener;
        return true;
    }

    public void destroy() {
        mListener = null;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        return new ArrayList<MKOLSearchRecord>();
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        return new ArrayList<MKOLSearchRecord>();
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<MKOLUpdateElement>();
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }
}
