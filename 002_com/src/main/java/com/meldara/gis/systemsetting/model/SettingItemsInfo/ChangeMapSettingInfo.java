/*
 * Rebuilds a ChangeMapInfo from its stored string and installs it as this setting's parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 *换图参数设置信息
 */

public class ChangeMapSettingInfo extends SystemSettingInfo<ChangeMapInfo> {//换图参数设置信息
    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // An empty or non-integer first field makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(parameterStr.split(semicolon)[0]);
        ChangeMapInfo changeMapParameters = new ChangeMapInfo(type);
        setParameter(changeMapParameters);
    }
}
