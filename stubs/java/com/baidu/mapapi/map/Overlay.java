// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): something drawn on the map; remove() takes it off its BaiduMap.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap mMap;
    boolean mVisible = true;
    int mZIndex;
    Bundle mExtraInfo;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
