/*
 * Parses ThemeInfo.toString text back into a ThemeInfo by reading field 0 as an integer.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class ThemeSettingInfo extends SystemSettingInfo<ThemeInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // Text such as "dark;" throws NumberFormatException.
        int mTheme = Integer.valueOf(parameterFromStr.split(semicolon)[0]);
        setParameter(new ThemeInfo(mTheme));
    }
}
