/*
 * Passes the parameter string to the base class and then, having no fields to parse, sets a new
 * empty TrackReplayParametersInfo.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import com.meldara.gis.systemsetting.model.SystemSettingInfo;

public class TrackReplayParametersSettingInfo extends SystemSettingInfo<TrackReplayParametersInfo> {

    @Override
    public void setParameterFromStr(String parameterFromStr) {
        super.setParameterFromStr(parameterFromStr);
        setParameter(new TrackReplayParametersInfo());
    }
}
