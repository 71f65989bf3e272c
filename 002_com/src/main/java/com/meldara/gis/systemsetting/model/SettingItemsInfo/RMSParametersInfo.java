/*
 * Holds one display flag, exposed as isDisplay and setIsDisplay, and writes it as a ';'-terminated
 * field that RMSParametersSettingInfo parses.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

/**
 * 沿用显示的参数信息
 */

public class RMSParametersInfo {
    private String semicolon = ";";

    public RMSParametersInfo() {

    }

    public RMSParametersInfo(boolean isDisplay) {
        this.mIsEnable = isDisplay;
    }

    public boolean isDisplay() {
        return mIsEnable;
    }

    public void setIsDisplay(boolean isDisplay) {
        this.mIsEnable = isDisplay;
    }

    private boolean mIsEnable;//是否开启


    @Override
    public String toString() {
        String rmsParametersStr = "";
        // true becomes "true;", which the parser reads from index 0.
        rmsParametersStr += mIsEnable + semicolon;

        return rmsParametersStr;
    }
}
