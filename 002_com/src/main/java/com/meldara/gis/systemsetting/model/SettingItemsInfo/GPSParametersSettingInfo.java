/*
 * Parses the stored GPS display string into a GPSParametersInfo and installs it as this setting's
 * parameter.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * GPS参数设置信息
 */

public class GPSParametersSettingInfo extends SystemSettingInfo<GPSParametersInfo> {//GPS参数设置信息

    @Override
    public void setParameterFromStr(String parameterStr) {
        super.setParameterFromStr(parameterStr);
        // Indices 0 to 2 are the track, auto-centering and presentation flags, each true only for
        // "true", ignoring case.
        boolean mShowRectTrajectory = parameterStr.split(semicolon)[0].equalsIgnoreCase("true") ? true : false;
        boolean mIsAutoCenteringEnable = parameterStr.split(semicolon)[1].equalsIgnoreCase("true") ? true : false;
        boolean mIsPresentationModeEnable = parameterStr.split(semicolon)[2].equalsIgnoreCase("true") ? true : false;
        // Indices 3 to 5 are longitude, latitude and altitude. Fewer than six fields throws
        // ArrayIndexOutOfBoundsException and a bad number throws NumberFormatException; neither is
        // caught here.
        double longitude = Double.valueOf(parameterStr.split(semicolon)[3]);
        double latitude = Double.valueOf(parameterStr.split(semicolon)[4]);
        double altitude = Double.valueOf(parameterStr.split(semicolon)[5]);
        GPSParametersInfo GPSParametersInfo = new GPSParametersInfo(mShowRectTrajectory, mIsAutoCenteringEnable, mIsPresentationModeEnable, longitude, latitude, altitude);
        setParameter(GPSParametersInfo);
    }
}
