/*
 * Holds a screen orientation code and a stay-awake flag, and toString writes them as
 * "orientation;stayAwake;", which is the text that ScreenParametersSettingInfo splits back into an
 * object.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class ScreenParametersInfo implements Serializable {
    private int mOrientation;
    private boolean mIsStayAwake;
    /**
     * Ends every field, including the last, so orientation 1 with stay-awake true gives "1;true;".
     */
    private String semicolon = ";";

    public ScreenParametersInfo() {
    }

    public ScreenParametersInfo(int mOrientation, boolean mIsStayAwake) {
        this.mOrientation = mOrientation;
        this.mIsStayAwake = mIsStayAwake;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    public boolean isStayAwake() {
        return mIsStayAwake;
    }

    public void setStayAwake(boolean mIsStayAwake) {
        this.mIsStayAwake = mIsStayAwake;
    }

    @Override
    public String toString() {
        return mOrientation + semicolon + mIsStayAwake + semicolon;
    }
}
