/*
 * Holds one accuracy value as a double and serializes it as text ending in ';' for
 * AcquisitionAccuracySettingInfo to read back.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 获取精度的参数信息
 */

public class AcquisitionAccuracyInfo implements Serializable {//获取精度的参数信息
    private String semicolon=";";//分号
    private double mAccuracy;//精度

    public AcquisitionAccuracyInfo()
    {

    }
    public AcquisitionAccuracyInfo(double accuracy) {
        this.mAccuracy = accuracy;
    }

    public double getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(double accuracy) {
        this.mAccuracy = accuracy;
    }

    @Override
    public String toString() {
        String acquisitionAccuracyInfoStr="";
        // Uses Double's default text, so 0.5 becomes "0.5;" and 2 becomes "2.0;"; Double.valueOf
        // parses both back unchanged.
        acquisitionAccuracyInfoStr+=mAccuracy+semicolon;
        return acquisitionAccuracyInfoStr;
    }
}
