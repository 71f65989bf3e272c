/*
 * Reads the six fields of TrackParametersInfo.toString by index and builds a new
 * TrackParametersInfo from them.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class TrackParametersSettingInfo extends SystemSettingInfo<TrackParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        boolean mIsUploadOpened = parameterFromStr.split(semicolon)[0].equalsIgnoreCase("true");
        int mUploadInterval = Integer.valueOf(parameterFromStr.split(semicolon)[1]);
        // A split without a limit keeps inner empty fields, so "true;60;;false;1;10;" still gives
        // an empty address at index 2.
        String mUploadServerAddress = parameterFromStr.split(semicolon)[2];
        boolean mIsOpenTrackRecord = parameterFromStr.split(semicolon)[3].equalsIgnoreCase("true");
        int mRecordWay = Integer.valueOf(parameterFromStr.split(semicolon)[4]);
        // Missing fields throw ArrayIndexOutOfBoundsException, and non-integer fields throw
        // NumberFormatException.
        int mRecordInterval = Integer.valueOf(parameterFromStr.split(semicolon)[5]);
        setParameter(new TrackParametersInfo(mIsUploadOpened, mUploadInterval, mUploadServerAddress,
                mIsOpenTrackRecord, mRecordWay, mRecordInterval));
    }
}
