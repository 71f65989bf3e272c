/*
 * Rebuilds a TrackSettingParametersInfo from the three fields of its toString text.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class TrackSettingParametersSettingInfo extends SystemSettingInfo<TrackSettingParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        // Only the text true, in any letter case, turns recording on. Fields 1 and 2 must be
        // integers or NumberFormatException is thrown, and fewer than three fields throws an index
        // exception.
        boolean mIsOpenTrackRecord = parameterFromStr.split(semicolon)[0].equalsIgnoreCase("true");
        int mRecordWay = Integer.valueOf(parameterFromStr.split(semicolon)[1]);
        int mRecordInterval = Integer.valueOf(parameterFromStr.split(semicolon)[2]);
        setParameter(new TrackSettingParametersInfo(mIsOpenTrackRecord, mRecordWay, mRecordInterval));
    }
}
