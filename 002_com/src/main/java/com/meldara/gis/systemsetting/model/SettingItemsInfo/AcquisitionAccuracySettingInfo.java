/*
 * Rebuilds an AcquisitionAccuracyInfo from its stored string and sets it as this setting's
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 获取精度设置信息
 */

public class AcquisitionAccuracySettingInfo extends SystemSettingInfo<AcquisitionAccuracyInfo> {//获取精度设置信息
    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Only the first field is read. Non-numeric text throws NumberFormatException, which is
        // not caught here.
        double accuracy = Double.valueOf(parameterStr.split(semicolon)[0]);
        AcquisitionAccuracyInfo acquisitionAccuracyInfo = new AcquisitionAccuracyInfo(accuracy);
        setParameter(acquisitionAccuracyInfo);
    }
}
