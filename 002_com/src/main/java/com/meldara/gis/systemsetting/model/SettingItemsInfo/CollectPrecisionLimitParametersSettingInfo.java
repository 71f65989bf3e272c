/*
 * Parses the stored precision-limit string into a CollectPrecisionLimitParametersInfo and installs
 * it, logging instead of throwing when the string is malformed.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.log.LogUtil;

/**
 * 采集精度限制参数设置信息
 */

public class CollectPrecisionLimitParametersSettingInfo extends SystemSettingInfo<CollectPrecisionLimitParametersInfo> {//采集精度限制参数设置信息

    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Indices 0 and 1 are flags, where only "true" in any case counts as true. Indices 2 to 5
        // are HDOP and X, Y and H RMS as doubles. A string with fewer than six fields, or a bad
        // number, throws here.
        try {
            boolean isOpenCollectPrecisionLimit = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
            boolean isOpenCollectPrecisionConfirmData = parameterStr.split(semicolon)[1].equalsIgnoreCase("true") ? true : false;
            double hdop = Double.valueOf(parameterStr.split(semicolon)[2]);
            double xrms = Double.valueOf(parameterStr.split(semicolon)[3]);
            double yrms = Double.valueOf(parameterStr.split(semicolon)[4]);
            double hrms = Double.valueOf(parameterStr.split(semicolon)[5]);

            CollectPrecisionLimitParametersInfo collectPrecisionLimitParametersInfo = new CollectPrecisionLimitParametersInfo(isOpenCollectPrecisionLimit, isOpenCollectPrecisionConfirmData, hdop, xrms, yrms, hrms);
            setParameter(collectPrecisionLimitParametersInfo);
        } catch (Exception e) {
            LogUtil.addError(e, "CollectPrecisionLimitParametersSettingInfo", "setParameterFromStr");
        }
    }
}
