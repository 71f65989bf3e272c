/*
 * Pairs a FeatureInfo with an integer index and carries both across Parcels. The feature is
 * written first as a nested Parcelable, then the index. The Parcel constructor must read them back
 * in that same order.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoogleExtraInfo implements Parcelable {
    private FeatureInfo mFeatureInfo;
    /**
     * Stored and parceled as given, with no range check.
     */
    private int index;
    public FeatureInfo getmFeatureInfo() {
        return mFeatureInfo;
    }
    public void setmFeatureInfo(FeatureInfo mFeatureInfo) {
        this.mFeatureInfo = mFeatureInfo;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public GoogleExtraInfo(){}

    protected GoogleExtraInfo(Parcel in) {
        // Restores the feature through its own creator, using FeatureInfo's class loader. A
        // feature that was written as null comes back null.
        mFeatureInfo = in.readParcelable(FeatureInfo.class.getClassLoader());
        index = in.readInt();
    }

    public static final Creator<GoogleExtraInfo> CREATOR = new Creator<GoogleExtraInfo>() {
        @Override
        public GoogleExtraInfo createFromParcel(Parcel in) {
            return new GoogleExtraInfo(in);
        }

        @Override
        public GoogleExtraInfo[] newArray(int size) {
            return new GoogleExtraInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mFeatureInfo, flags);
        dest.writeInt(index);
    }
}
