// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): map gesture and
// compass switches.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean mCompassEnabled = true;

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }
}
