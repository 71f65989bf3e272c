/*
 * Installs an empty OtherParametersInfo as the parameter, whatever string it is given.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 其他参数设置信息
 */

public class OtherParametersSettingInfo extends SystemSettingInfo<OtherParametersInfo> {//其他参数设置信息


    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Apart from the superclass call, nothing in the string is read here.
        setParameter(new OtherParametersInfo());
    }
}
