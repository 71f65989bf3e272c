/*
 * Reads the stored differentiated-collection flag and installs it as a
 * DifferentiateCollectionParametersInfo parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 区分采集设置信息
 */

public class DifferentiateCollectionParametersSettingInfo extends SystemSettingInfo<DifferentiateCollectionParametersInfo> {//区分采集设置信息
    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Splitting an empty string gives [""], so index 0 exists and yields false rather than
        // throwing. "TRUE;" yields true.
        boolean isEnable = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        DifferentiateCollectionParametersInfo differentiateCollectionParametersInfo = new DifferentiateCollectionParametersInfo(isEnable);
        setParameter(differentiateCollectionParametersInfo);
    }


}
