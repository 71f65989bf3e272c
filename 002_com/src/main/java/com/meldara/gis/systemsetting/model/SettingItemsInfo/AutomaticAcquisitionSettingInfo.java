/*
 * Parses the stored automatic-acquisition string into a mode and an interval and sets the
 * resulting AutomaticAcquisitionInfo as the parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 自动采集参数设置信息
 */

public class AutomaticAcquisitionSettingInfo extends SystemSettingInfo<AutomaticAcquisitionInfo> {//自动采集参数设置信息
    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Index 0 is the mode and index 1 the interval, matching the write order. Splitting "1;5;"
        // on ';' gives ["1","5"], because split drops trailing empty strings.
        int acquisitionWay = Integer.valueOf(parameterStr.split(semicolon)[0]);
        int automaticAcquisitionInterval = Integer.valueOf(parameterStr.split(semicolon)[1]);
        AutomaticAcquisitionInfo automaticAcquisitionInfo = new AutomaticAcquisitionInfo(acquisitionWay, automaticAcquisitionInterval);
        setParameter(automaticAcquisitionInfo);
    }
}
