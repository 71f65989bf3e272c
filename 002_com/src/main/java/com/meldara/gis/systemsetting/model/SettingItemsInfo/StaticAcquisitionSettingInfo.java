package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class StaticAcquisitionSettingInfo extends SystemSettingInfo<StaticAcquisitionInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // Indices 0 to 5 follow StaticAcquisitionInfo.toString. A negative split limit keeps trailing
        // empty fields, so an empty file name or file path still yields indices 4 and 5.
        boolean mIsStaticCollectionOpen = parameterFromStr.split(semicolon)[0].equalsIgnoreCase("true");
        double mAntennaHeight = Double.valueOf(parameterFromStr.split(semicolon)[1]);
        int mInterval = Integer.valueOf(parameterFromStr.split(semicolon)[2]);
        double mElevationAngle = Double.valueOf(parameterFromStr.split(semicolon)[3]);
        String mFileName = parameterFromStr.split(semicolon, -1)[4];
        String mFilePath = parameterFromStr.split(semicolon, -1)[5];

        setParameter(new StaticAcquisitionInfo(mIsStaticCollectionOpen, mAntennaHeight, mInterval, mElevationAngle,
                mFileName, mFilePath));
    }
}
