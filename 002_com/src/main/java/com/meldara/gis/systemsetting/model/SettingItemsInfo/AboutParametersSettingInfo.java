/*
 * Parses the stored about-settings string into an AboutParametersInfo and installs it as this
 * setting's parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * 关于参数设置信息
 */

public class AboutParametersSettingInfo extends SystemSettingInfo<AboutParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Only a field equal to "true", ignoring case, yields true, so "True;false;" gives true
        // then false. A string with fewer than two fields throws ArrayIndexOutOfBoundsException.
        boolean isExperienceImprovementOpened = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        boolean isAutoCheckUpdate = parameterStr.split(semicolon)[1].equalsIgnoreCase("true") ? true : false;
        AboutParametersInfo aboutParametersInfo = new AboutParametersInfo(isExperienceImprovementOpened, isAutoCheckUpdate);
        setParameter(aboutParametersInfo);
    }
}
