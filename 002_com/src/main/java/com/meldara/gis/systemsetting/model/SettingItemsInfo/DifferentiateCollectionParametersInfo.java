/*
 * Holds one on/off flag for differentiated collection and writes it as a ';'-terminated field for
 * DifferentiateCollectionParametersSettingInfo to read back.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 区分采集设置参数信息
 */

public class DifferentiateCollectionParametersInfo implements Serializable {//区分采集设置参数
    public DifferentiateCollectionParametersInfo()
    {

    }
    public DifferentiateCollectionParametersInfo( boolean enable) {
        this.mIsEnable=enable;
    }

    private String semicolon=";";//分号
    private boolean mIsEnable;


    public boolean ismIsEnable() {
        return mIsEnable;
    }

    public void setmIsEnable(boolean mIsEnable) {
        this.mIsEnable = mIsEnable;
    }




    @Override
    public String toString() {
        String differentiateCollectionParametersStr="";
        // true becomes "true;" and false becomes "false;"; the parser treats anything but "true"
        // as false.
        differentiateCollectionParametersStr+=mIsEnable+semicolon;

        return differentiateCollectionParametersStr;
    }
}
