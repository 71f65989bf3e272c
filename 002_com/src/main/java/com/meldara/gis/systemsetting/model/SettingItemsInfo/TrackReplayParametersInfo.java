/*
 * A Serializable parameter type with no fields, so it carries no setting values.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class TrackReplayParametersInfo implements Serializable {

    public TrackReplayParametersInfo() {
    }
}
