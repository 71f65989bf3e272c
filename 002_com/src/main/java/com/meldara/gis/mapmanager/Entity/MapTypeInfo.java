/*
 * Adds a selected flag to MapPlugin and extends its Parcel layout by one trailing byte, written
 * and read after all of MapPlugin's fields.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图类别粗信息
 */
public class MapTypeInfo extends MapPlugin{
    private boolean mIsSelected = false;

    public MapTypeInfo() {
    }

    /**
     * super must run first: the parent consumes its ten fields, which leaves the selection byte
     * next in the Parcel.
     */
    public MapTypeInfo(Parcel in) {
        super(in);
        mIsSelected = in.readByte() != 0;
    }

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel,flags);
        parcel.writeByte((byte) (mIsSelected ? 1 : 0));
    }

    /**
     * Hides MapPlugin.CREATOR, so unparcelling through this type yields a MapTypeInfo with its
     * selected flag.
     */
    public static final Parcelable.Creator<MapTypeInfo> CREATOR = new Parcelable.Creator<MapTypeInfo>() {
        @Override
        public MapTypeInfo createFromParcel(Parcel in) {
            return new MapTypeInfo(in);
        }

        @Override
        public MapTypeInfo[] newArray(int size) {
            return new MapTypeInfo[size];
        }
    };
}
