/*
 * Turns a stored status string back into an AcquisitionStatusInfo and installs it as the
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 获取状态参数设置信息
 */

public class AcquisitionStatusSettingInfo extends SystemSettingInfo<AcquisitionStatusInfo> {//获取状态参数设置信息
    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Integer.valueOf rejects decimals such as "4.0" and text outside the int range, throwing
        // NumberFormatException.
        int solTypeValue = Integer.valueOf(parameterStr.split(semicolon)[0]);
        AcquisitionStatusInfo acquisitionAccuracyInfo = new AcquisitionStatusInfo(solTypeValue);
        setParameter(acquisitionAccuracyInfo);
    }
}
