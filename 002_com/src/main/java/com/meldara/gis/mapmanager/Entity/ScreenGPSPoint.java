/*
 * A GpsLocation that also carries float screen X and Y positions. The copying constructor keeps
 * the source's location type but leaves both screen values at 0 until they are set.
 */
package com.meldara.gis.mapmanager.Entity;

import com.meldara.gpsmanager.GpsLocation;

/**
 * 带屏幕坐标的GPS点
 */
public class ScreenGPSPoint extends GpsLocation {
    public ScreenGPSPoint(GpsLocation point) {
        super(point, point.getGpsLocationType());
    }

    private float mScreenX;
    private float mScreenY;

    public ScreenGPSPoint() {
        super();
    }

    public float getScreenX(){
        return mScreenX;
    }
    public void setScreenX(float screenX){
        mScreenX = screenX;
    }


    public float getScreenY(){
        return mScreenY;
    }
    public void setScreenY(float screenY){
        mScreenY = screenY;
    }

}
