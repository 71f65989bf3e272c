/*
 * Holds one integer acquisition time, and toString writes it as the value followed by a semicolon,
 * which is the text SmoothAcquisitionSettingInfo parses back.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class SmoothAcquisitionInfo implements Serializable {
    private int mSmoothAcquisitionTime;
    /**
     * The trailing separator matches the other setting types, so 30 becomes "30;".
     */
    private String semicolon = ";";

    public SmoothAcquisitionInfo() {

    }

    public SmoothAcquisitionInfo(int mSmoothAcquisitionTime) {
        this.mSmoothAcquisitionTime = mSmoothAcquisitionTime;
    }

    public int getSmoothAcquisitionTime() {
        return mSmoothAcquisitionTime;
    }

    public void setSmoothAcquisitionTime(int mSmoothAcquisitionTime) {
        this.mSmoothAcquisitionTime = mSmoothAcquisitionTime;
    }

    @Override
    public String toString() {
        return mSmoothAcquisitionTime + semicolon;
    }
}
