/*
 * Rebuilds a GPSSettingParametersInfo from its stored string and sets it as this setting's
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * GPSSetting参数设置信息
 */

public class GPSSettingParametersSettingInfo extends SystemSettingInfo<GPSSettingParametersInfo> {//GPSSetting参数设置信息

    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Index 0 is the enable flag and index 1 the height, so "false;1.8;" keeps the height 1.8
        // while leaving it disabled.
        boolean isAntennaHeightEnable = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        double antennaHeight = Double.valueOf(parameterStr.split(semicolon)[1]);
        GPSSettingParametersInfo GPSSettingParametersInfo = new GPSSettingParametersInfo(isAntennaHeightEnable, antennaHeight);
        setParameter(GPSSettingParametersInfo);
    }
}
