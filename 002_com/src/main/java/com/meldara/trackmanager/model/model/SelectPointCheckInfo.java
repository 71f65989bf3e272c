/*
 * Carries a point-check selection between Android components as a Parcelable. It holds whether the
 * point was picked on screen, its MetadataInfo, known N, E and Z values, and whether coordinates
 * are BLH. writeToParcel and the Parcel constructor must handle the fields in the same order, and
 * CREATOR is how the framework rebuilds instances from a Parcel.
 */
package com.meldara.trackmanager.model.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.trackmanager.model.GpsData.MetadataInfo;

public class SelectPointCheckInfo implements Parcelable {
    public static final String SELECT_FROM_MAP = "SELECT_FROM_MAP";
    /**
     * 是否是从地图上选择
     */
    private boolean mIsSelectFromScreen;
    /**
     * 未记录过坐标的点类
     */
    private MetadataInfo mMetadataInfo;
    /**
     * 已知N
     */
    private double knownN;
    /**
     * 已知E
     */
    private double knownE;
    /**
     * 已知Z
     */
    private double knownZ;
    /**
     * 是否是BLH坐标系
     */
    private boolean mIsBlh;

    /**
     * Leaves both flags false, metadata null and the known values 0.0.
     */
    public SelectPointCheckInfo() {
    }

    public boolean isSelectFromScreen() {
        return mIsSelectFromScreen;
    }

    public void setSelectFromScreen(boolean isSelectFromScreen) {
        mIsSelectFromScreen = isSelectFromScreen;
    }

    public MetadataInfo getMetadataInfo() {
        return mMetadataInfo;
    }

    public void setMetadataInfo(MetadataInfo metadataInfo) {
        mMetadataInfo = metadataInfo;
    }

    public double getKnownN() {
        return knownN;
    }

    public void setKnownN(double knownN) {
        this.knownN = knownN;
    }

    public double getKnownE() {
        return knownE;
    }

    public void setKnownE(double knownE) {
        this.knownE = knownE;
    }

    public double getKnownZ() {
        return knownZ;
    }

    public void setKnownZ(double knownZ) {
        this.knownZ = knownZ;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.mIsSelectFromScreen ? (byte) 1 : (byte) 0);
        // Nested Parcelable written with the same flags; a null value is written as null and reads
        // back as null.
        dest.writeParcelable(this.mMetadataInfo, flags);
        dest.writeDouble(this.knownN);
        dest.writeDouble(this.knownE);
        dest.writeDouble(this.knownZ);
        dest.writeInt(mIsBlh ? (byte) 1 : (byte) 0);
    }

    protected SelectPointCheckInfo(Parcel in) {
        this.mIsSelectFromScreen = in.readByte() != 0;
        // MetadataInfo's class loader lets the nested object's class be found when unparcelling.
        this.mMetadataInfo = in.readParcelable(MetadataInfo.class.getClassLoader());
        this.knownN = in.readDouble();
        this.knownE = in.readDouble();
        this.knownZ = in.readDouble();
        this.mIsBlh = in.readByte() != 0;
    }

    /**
     * Used by the framework to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<SelectPointCheckInfo> CREATOR = new Parcelable.Creator<SelectPointCheckInfo>() {
        @Override
        public SelectPointCheckInfo createFromParcel(Parcel source) {
            return new SelectPointCheckInfo(source);
        }

        @Override
        public SelectPointCheckInfo[] newArray(int size) {
            return new SelectPointCheckInfo[size];
        }
    };

    public boolean isIsBlh() {
        return mIsBlh;
    }

    public void setIsBlh(boolean isBlh) {
        mIsBlh = isBlh;
    }
}
