/*
 * Holds one dictionary entry: its name, its path and whether it is selected. It is Serializable so
 * it can be stored or passed as a whole.
 */
package com.meldara.dicmanager.model;

import java.io.Serializable;

public class DicInfo implements Serializable {
    private String mDicName;
    private String mDicPath;
    private boolean mIsSelect;

    public String getmDicName() {
        return mDicName;
    }

    public void setmDicName(String mDicName) {
        this.mDicName = mDicName;
    }

    public String getmDicPath() {
        return mDicPath;
    }

    public void setmDicPath(String mDicPath) {
        this.mDicPath = mDicPath;
    }

    public boolean ismIsSelect() {
        return mIsSelect;
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }
}
