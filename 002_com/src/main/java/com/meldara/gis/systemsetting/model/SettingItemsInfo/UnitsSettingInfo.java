/*
 * Rebuilds a UnitsInfo by parsing fields 0 to 2 of its toString text as integers.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class UnitsSettingInfo extends SystemSettingInfo<UnitsInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // Any non-integer field throws NumberFormatException, and fewer than three fields throws
        // an index exception, before setParameter runs.
        int mLength = Integer.valueOf(parameterFromStr.split(semicolon)[0]);
        int mArea = Integer.valueOf(parameterFromStr.split(semicolon)[1]);
        int mCoordinateFormat = Integer.valueOf(parameterFromStr.split(semicolon)[2]);
        setParameter(new UnitsInfo(mLength, mArea, mCoordinateFormat));
    }
}
