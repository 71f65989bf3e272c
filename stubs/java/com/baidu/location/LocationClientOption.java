// Stand-in for the Baidu map/location SDK (not served; a host that is not rebuilt): the location request settings.
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    public String coorType;
    public int scanSpan;
    public boolean disableCache;
    public boolean needDeviceDirect;
    public boolean locationNotify;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }
}
