/*
 * Turns the text written by SmoothAcquisitionInfo.toString back into that object.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class SmoothAcquisitionSettingInfo extends SystemSettingInfo<SmoothAcquisitionInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // Only field 0 is read, so "30;" gives 30; a non-integer field throws
        // NumberFormatException.
        int mSmoothAcquisitionTime = Integer.valueOf(parameterFromStr.split(semicolon)[0]);
        setParameter(new SmoothAcquisitionInfo(mSmoothAcquisitionTime));
    }
}
