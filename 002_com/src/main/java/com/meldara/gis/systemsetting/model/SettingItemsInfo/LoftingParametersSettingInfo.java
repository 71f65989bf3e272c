/*
 * Parses the stored lofting string into a LoftingParametersInfo and installs it as the parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 放样参数设置信息
 */

public class LoftingParametersSettingInfo extends SystemSettingInfo<LoftingParametersInfo> {//放样参数设置信息


    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Only index 0 is read. Text that Double.valueOf cannot parse throws NumberFormatException
        // here.
        double promptPrecision = Double.valueOf(parameterStr.split(semicolon)[0]);
        LoftingParametersInfo loftingParametersInfo = new LoftingParametersInfo(promptPrecision);
        setParameter(loftingParametersInfo);
    }
}
