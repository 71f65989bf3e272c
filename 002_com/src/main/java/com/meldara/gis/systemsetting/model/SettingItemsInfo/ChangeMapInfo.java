/*
 * Stores the current map type as an integer and writes it as one ';'-terminated field for
 * ChangeMapSettingInfo to parse.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 换图参数信息
 */
public class ChangeMapInfo implements Serializable {//换图参数信息
    private String semicolon=";";
    public ChangeMapInfo()
    {

    }

    public ChangeMapInfo(int type) {

        this.mMapType=type;
    }

    public int getCurrentMapType() {//当前换图方式
        return mMapType;
    }

    public void setCurrentMapType(int mapType) {
        this.mMapType = mapType;
    }

    private int mMapType;//地图类型

    @Override
    public String toString() {
        String changeMapParametersStr="";
        // Type 2 becomes "2;", which the parser reads back from index 0.
        changeMapParametersStr+=mMapType+semicolon;

        return changeMapParametersStr;
    }
}
