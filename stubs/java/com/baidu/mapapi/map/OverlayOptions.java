// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): the options that BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int mZIndex;
    boolean mVisible = true;
    Bundle mExtraInfo;

    abstract Overlay createOverlay();

    Overlay fill(Overlay overlay) {
        overlay.mZIndex = mZIndex;
        overlay.mVisible = mVisible;
        overlay.mExtraInfo = mExtraInfo;
        return overlay;
    }
}
