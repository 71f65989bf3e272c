/*
 * Extends MapToolPlugin with a selected flag that starts false and is carried across Parcels. The
 * parent reads its own fields first, so the Parcel constructor must call super(in) before reading
 * the flag byte.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MapCollectPlugin extends MapToolPlugin {
    private boolean mIsSelected;

    public MapCollectPlugin(){
        mIsSelected=false;
    }
    public MapCollectPlugin(Parcel in){
        super(in);
        mIsSelected=in.readByte()!=0;

    }

    public static final Parcelable.Creator<MapCollectPlugin> CREATOR = new Parcelable.Creator<MapCollectPlugin>() {
        @Override
        public MapCollectPlugin createFromParcel(Parcel source) {
            return new MapCollectPlugin(source);
        }

        @Override
        public MapCollectPlugin[] newArray(int size) {
            return new MapCollectPlugin[size];
        }
    };

    public boolean isIsSelected() {
        return mIsSelected;
    }

    public void setIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        // Appended after the parent's data as 1 or 0. Any nonzero byte reads back as true.
        dest.writeByte((byte)(mIsSelected?1:0));
    }
}
