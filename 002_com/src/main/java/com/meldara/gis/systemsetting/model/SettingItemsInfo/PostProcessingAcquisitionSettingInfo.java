/*
 * Reads the stored post-processing flag and installs it as a PostProcessingAcquisitionInfo
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 后处理采集参数设置信息
 */

public class PostProcessingAcquisitionSettingInfo extends SystemSettingInfo<PostProcessingAcquisitionInfo> {//后处理采集参数设置信息


    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Only index 0 matters. "TRUE;" or "true" gives true, and any other text, including an
        // empty string, gives false.
        boolean isPostProcessingAcquisitionOpen = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        PostProcessingAcquisitionInfo postProcessingAcquisitionInfo = new PostProcessingAcquisitionInfo(isPostProcessingAcquisitionOpen);
        setParameter(postProcessingAcquisitionInfo);

    }
}
