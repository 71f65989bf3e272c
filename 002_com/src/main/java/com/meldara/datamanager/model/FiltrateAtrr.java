package com.meldara.datamanager.model;

/**
 * One attribute shown under a feature in the filtered list: field name and value.
 */
public class FiltrateAtrr {
    private String mKey;
    private String mValue;

    public String getmKey() {
        return mKey;
    }

    public void setmKey(String mKey) {
        this.mKey = mKey;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }
}
