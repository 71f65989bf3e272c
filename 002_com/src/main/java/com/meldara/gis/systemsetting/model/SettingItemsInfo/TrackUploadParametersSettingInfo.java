/*
 * Parses the three fields of TrackUploadParametersInfo.toString back into that object.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class TrackUploadParametersSettingInfo extends SystemSettingInfo<TrackUploadParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        boolean mIsUploadOpened = parameterFromStr.split(semicolon)[0].equalsIgnoreCase("true");
        int mUploadInterval = Integer.valueOf(parameterFromStr.split(semicolon)[1]);
        // The -1 limit keeps trailing empty fields. "true;30;;" splits to true, 30, empty, empty,
        // so index 2 is an empty address; a plain split would drop it and the index would throw.
        String mUploadServerAddress = parameterFromStr.split(semicolon, -1)[2];
        setParameter(new TrackUploadParametersInfo(mIsUploadOpened, mUploadInterval, mUploadServerAddress));
    }
}
