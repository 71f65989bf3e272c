/*
 * Wraps a single integer value named solTypeValue and writes it as text ending in ';', the format
 * AcquisitionStatusSettingInfo parses.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 获取状态参数信息
 */

public class AcquisitionStatusInfo implements Serializable {
    private String semicolon=";";
    public AcquisitionStatusInfo()
    {

    }
    public AcquisitionStatusInfo(int solTypeValue) {
        this.mSolTypeValue = solTypeValue;
    }

    public int getSolTypeValue() {
        return mSolTypeValue;
    }

    public void setSolTypeValue(int solTypeValue) {
        mSolTypeValue = solTypeValue;
    }

    private int mSolTypeValue;

    @Override
    public String toString() {
        String acquisitionStatusInfoStr="";
        // For example, 4 becomes "4;", and splitting that on ';' leaves just "4" at index 0.
        acquisitionStatusInfoStr+=mSolTypeValue+semicolon;
        return acquisitionStatusInfoStr;
    }
}
