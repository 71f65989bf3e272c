/*
 * Rebuilds a ScreenParametersInfo from its toString text by splitting it on the inherited
 * separator.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class ScreenParametersSettingInfo extends SystemSettingInfo<ScreenParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // A non-integer field 0 throws NumberFormatException before any parameter is set.
        int mOrientation = Integer.valueOf(parameterFromStr.split(semicolon)[0]);
        // Only the text true, in any letter case, gives true; any other text reads as false.
        boolean mIsStayAwake = parameterFromStr.split(semicolon)[1].equalsIgnoreCase("true");

        setParameter(new ScreenParametersInfo(mOrientation, mIsStayAwake));
    }
}
