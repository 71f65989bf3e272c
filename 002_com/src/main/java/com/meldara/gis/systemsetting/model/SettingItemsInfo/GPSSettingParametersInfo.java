/*
 * Holds whether antenna height is enabled, plus the antenna height value, serialized as a
 * ';'-terminated pair that GPSSettingParametersSettingInfo parses by position.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * GPSSetting参数信息
 */

public class GPSSettingParametersInfo implements Serializable {//GPSSetting参数信息
    private String semicolon = ";";

    /**
     * Starts disabled, with a height of 0.0, until the setters run.
     */
    public GPSSettingParametersInfo() {

    }

    public GPSSettingParametersInfo(boolean isAntennaHeightEnable, double antennaHeight) {
        this.mIsAntennaHeightEnable = isAntennaHeightEnable;
        this.mAntennaHeight = antennaHeight;
    }

    public boolean isAntennaHeightEnable() {//是否开启天线高
        return mIsAntennaHeightEnable;
    }

    public void setAntennaHeightEnable(boolean antennaHeightEnable) {
        this.mIsAntennaHeightEnable = antennaHeightEnable;
    }

    public double getAntennaHeight() {//天线高
        return mAntennaHeight;
    }

    public void setAntennaHeight(double antennaHeight) {
        this.mAntennaHeight = antennaHeight;
    }


    private boolean mIsAntennaHeightEnable;//是否开启天线高
    private double mAntennaHeight;//天线高

    @Override
    public String toString() {
        String gpsSettingParametersStr = "";
        // The flag comes first and the height second, so enabled with height 1.8 gives
        // "true;1.8;". The height is written even when the flag is off.
        gpsSettingParametersStr += mIsAntennaHeightEnable + semicolon;
        gpsSettingParametersStr += mAntennaHeight + semicolon;
        return gpsSettingParametersStr;
    }
}
