/*
 * Rebuilds an RMSParametersInfo from the stored display-flag string and installs it as the
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 沿用显示参数设置信息
 */

public class RMSParametersSettingInfo extends SystemSettingInfo<RMSParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Anything at index 0 other than "true" in any case, such as "1;", gives false.
        boolean isEnable = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        RMSParametersInfo rmsParametersInfo = new RMSParametersInfo(isEnable);
        setParameter(rmsParametersInfo);
    }
}
