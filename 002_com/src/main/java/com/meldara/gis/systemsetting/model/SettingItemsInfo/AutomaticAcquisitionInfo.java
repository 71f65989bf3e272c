/*
 * Carries two integers, an acquisition mode and an automatic acquisition interval, and serializes
 * them as a ';'-terminated pair that AutomaticAcquisitionSettingInfo reads back by position.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 自动采集参数信息
 */

public class AutomaticAcquisitionInfo implements Serializable {//自动采集参数信息
    private String semicolon = ";";

    /**
     * Both integers stay 0 until the setters are called.
     */
    public AutomaticAcquisitionInfo() {

    }

    public AutomaticAcquisitionInfo(int acquisitionWay, int automaticAcquisitionInterval) {
        this.mAcquisitionWay = acquisitionWay;
        this.mAutomaticAcquisitionInterval = automaticAcquisitionInterval;

    }

    public int getAcquisitionWay() {
        return mAcquisitionWay;
    }

    public void setAcquisitionWay(int acquisitionWay) {
        this.mAcquisitionWay = acquisitionWay;
    }

    public int getAutomaticAcquisitionInterval() {
        return mAutomaticAcquisitionInterval;
    }

    public void setAutomaticAcquisitionInterval(int automaticAcquisitionInterval) {
        this.mAutomaticAcquisitionInterval = automaticAcquisitionInterval;
    }

    private int mAcquisitionWay;//采集方式

    private int mAutomaticAcquisitionInterval;//自动采集的间隔


    @Override
    public String toString() {
        String automaticAcquisitionInfoStr = "";
        // The mode is written first and the interval second, so mode 1 with interval 5 gives
        // "1;5;". Reordering these lines would swap the two values on the next parse.
        automaticAcquisitionInfoStr += mAcquisitionWay + semicolon;
        automaticAcquisitionInfoStr += mAutomaticAcquisitionInterval + semicolon;
        return automaticAcquisitionInfoStr;
    }
}
