/*
 * Holds the settings of one point-offset operation and carries them across a Parcel. These are
 * whether points are picked on the map, the A and B offset distances, integer codes for the offset
 * type, input modes and angle method, and the GPS metadata of the start and end points. All fields
 * are public and are written and read in one matching order.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.trackmanager.model.GpsData.MetadataInfo;

public class OffsetData implements Parcelable{
    public boolean isMapPick=false;//是否地图选点
    public boolean isPickA=false;//是否点选A点 默认为否
    public boolean isPickB=false;//是否点选B点 默认为否
    public double param_A;//A点偏移距离
    public double param_B;//B点偏移距离
    public int offsetType;//偏移方式
    public int input_A;//A点输入方式
    public int input_B;//B点输入方式
    public int angleType;//角度计算方式
    public MetadataInfo info_A;//偏移起始点GPS消息
    public MetadataInfo info_B;//偏移直线终点GPS消息
    public OffsetData(){}

    /**
     * Reads the three flags, two doubles, four ints and two MetadataInfo objects in writeToParcel
     * order. MetadataInfo's class loader is passed so that its Parcel creator can be found.
     */
    protected OffsetData(Parcel in) {
        isMapPick = in.readByte() != 0;
        isPickA = in.readByte() != 0;
        isPickB = in.readByte() != 0;
        param_A = in.readDouble();
        param_B = in.readDouble();
        offsetType = in.readInt();
        input_A = in.readInt();
        input_B = in.readInt();
        angleType = in.readInt();
        info_A = in.readParcelable(MetadataInfo.class.getClassLoader());
        info_B = in.readParcelable(MetadataInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (isMapPick ? 1 : 0));
        parcel.writeByte((byte) (isPickA ? 1 : 0));
        parcel.writeByte((byte) (isPickB ? 1 : 0));
        parcel.writeDouble(param_A);
        parcel.writeDouble(param_B);
        parcel.writeInt(offsetType);
        parcel.writeInt(input_A);
        parcel.writeInt(input_B);
        parcel.writeInt(angleType);
        // writeParcelable accepts null, and readParcelable then returns null, so either end point
        // may be left unset.
        parcel.writeParcelable(info_A, flags);
        parcel.writeParcelable(info_B, flags);
    }

    public static final Creator<OffsetData> CREATOR = new Creator<OffsetData>() {
        @Override
        public OffsetData createFromParcel(Parcel in) {
            return new OffsetData(in);
        }

        @Override
        public OffsetData[] newArray(int size) {
            return new OffsetData[size];
        }
    };
}
