package com.meldara.gis.mapmanager.model;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;

/**
 * One row of the offline-map lists: the city record of the SDK's city list and, once the city
 * has been downloaded or is downloading, its download state.
 */
public class BaiduOfflineMapModule {
    private MKOLSearchRecord mCityInfo;
    private MKOLUpdateElement mDownInfo;

    public MKOLSearchRecord getCityInfo() {
        return mCityInfo;
    }

    public void setCityInfo(MKOLSearchRecord cityInfo) {
        mCityInfo = cityInfo;
    }

    public MKOLUpdateElement getDownInfo() {
        return mDownInfo;
    }

    public void setDownInfo(MKOLUpdateElement downInfo) {
        mDownInfo = downInfo;
    }

    /** The city id of the record, or of the download state when there is no record; -1 with neither. */
    public int getCityID() {
        if (mCityInfo != null) {
            return mCityInfo.cityID;
        }
        return mDownInfo != null ? mDownInfo.cityID : -1;
    }

    public String getCityName() {
        if (mCityInfo != null) {
            return mCityInfo.cityName;
        }
        return mDownInfo != null ? mDownInfo.cityName : "";
    }
}
