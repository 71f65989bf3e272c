/*
 * Stores integer codes for length unit, area unit and coordinate format. toString writes them as
 * three semicolon-terminated fields that UnitsSettingInfo reads back in the same order.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class UnitsInfo implements Serializable {

    private int mLength;
    private int mArea;
    private int mCoordinateFormat;
    private String semicolon = ";";

    public UnitsInfo() {
    }

    public UnitsInfo(int mLength, int mArea, int mCoordinateFormat) {
        this.mLength = mLength;
        this.mArea = mArea;
        this.mCoordinateFormat = mCoordinateFormat;
    }

    public int getLength() {
        return mLength;
    }

    public void setLength(int mLength) {
        this.mLength = mLength;
    }

    public int getArea() {
        return mArea;
    }

    public void setArea(int mArea) {
        this.mArea = mArea;
    }

    public int getCoordinateFormat() {
        return mCoordinateFormat;
    }

    public void setCoordinateFormat(int mCoordinateFormat) {
        this.mCoordinateFormat = mCoordinateFormat;
    }

    @Override
    public String toString() {
        // Example: length 0, area 1 and format 2 give "0;1;2;". Reordering these fields requires
        // the same change in UnitsSettingInfo.
        return mLength + semicolon + mArea + semicolon + mCoordinateFormat + semicolon;
    }
}
