/*
 * Serializable entry for one layer in an edit list, holding its name, a type string and a selected
 * flag. Nothing is checked, and the strings stay null until set.
 */
package com.meldara.gis.mapmanager.Entity;

import java.io.Serializable;

public class EditLayerItem implements Serializable {
    private boolean mIsSelected;
    private String mLayerName;
    private String mType;

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public void setLayerName(String mLayerName) {
        this.mLayerName = mLayerName;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }
}
