// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
