/*
 * GPS fix held locally while the network is poor, carried between Android components as a
 * Parcelable. It holds both plain and Bd coordinate pairs, the other position values, a UTC time
 * and an IsConverted flag, and plain getters and setters expose each field. Parcel writing and
 * reading follow one fixed field order, so both sides must change together.
 */
package com.meldara.communication.protocol.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 网络不好情况下缓冲GPS位置
 */
public class TrackCacheInfo implements Parcelable {

    private int Id;//临时保存id
    private double Longitude;
    private double Latitude;
    private double BdLongitude;         //百度经度，用作临时本地存储
    private double BdLatitude;          //百度纬度，用作临时本地存储
    private double H;
    private double Azi;
    private double AntH;
    private Date UTCTime;
    private double HDOP;
    private int SolType;
    private boolean IsConverted;//是否已经被转换，默认false

    /**
     * Sets every field from its argument. The given Date object is stored as is, so later changes
     * to it show through this record.
     */
    public TrackCacheInfo(
            int id, double longitude, double latitude, double bdLongitude,
            double bdLatitude, double h, double azi, double antH, Date utcTime,
            double HDOP, int solType, boolean isConverted) {
        this.Id = id;
        Longitude = longitude;
        Latitude = latitude;
        BdLongitude = bdLongitude;
        BdLatitude = bdLatitude;
        H = h;
        Azi = azi;
        AntH = antH;
        UTCTime = utcTime;
        this.HDOP = HDOP;
        SolType = solType;
        IsConverted = isConverted;
    }

    /**
     * Reads back in writeToParcel's order: the int Id, seven doubles, the Date as a Serializable,
     * HDOP, SolType as an int, then IsConverted as a byte where any nonzero value means true.
     */
    protected TrackCacheInfo(Parcel in) {
        Id = in.readInt();
        Longitude = in.readDouble();
        Latitude = in.readDouble();
        BdLongitude = in.readDouble();
        BdLatitude = in.readDouble();
        H = in.readDouble();
        Azi = in.readDouble();
        AntH = in.readDouble();
        // The cast relies on writeToParcel having put UTCTime in this slot.
        UTCTime = (Date) in.readSerializable();
        HDOP = in.readDouble();
        SolType = in.readInt();
        IsConverted = in.readByte() != 0;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setBdLongitude(double bdLongitude) {
        this.BdLongitude = bdLongitude;
    }

    public double getBdLongitude() {
        return BdLongitude;
    }

    public void setBdLatitude(double bdLatitude) {
        this.BdLatitude = bdLatitude;
    }

    public double getBdLatitude() {
        return BdLatitude;
    }

    public void setH(double h) {
        this.H = h;
    }

    public double getH() {
        return H;
    }

    public void setAzi(double azi) {
        this.Azi = azi;
    }

    public double getAzi() {
        return Azi;
    }

    public void setAntH(double antH) {
        this.AntH = antH;
    }

    public double getAntH() {
        return AntH;
    }

    /**
     * Keeps the caller's Date reference rather than a copy.
     */
    public void setUTCTime(Date utctime) {
        this.UTCTime = utctime;
    }

    public Date getUTCTime() {
        return UTCTime;
    }

    public void setHDOP(double HDOP) {
        this.HDOP = HDOP;
    }

    public double getHDOP() {
        return HDOP;
    }

    public void setSolType(int solType) {
        this.SolType = solType;
    }

    public int getSolType() {
        return SolType;
    }

    public void setIsConverted(boolean isConverted) {
        this.IsConverted = isConverted;
    }

    public boolean getIsConverted() {
        return IsConverted;
    }

    /**
     * Android uses this static CREATOR to rebuild records and arrays from a parcel.
     */
    public static final Creator<TrackCacheInfo> CREATOR = new Creator<TrackCacheInfo>() {
        @Override
        public TrackCacheInfo createFromParcel(Parcel in) {
            return new TrackCacheInfo(in);
        }

        @Override
        public TrackCacheInfo[] newArray(int size) {
            return new TrackCacheInfo[size];
        }
    };

    /**
     * Returns 0 because no file descriptors go into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Id first and IsConverted last, as 1 or 0. UTCTime goes through writeSerializable, so
     * it is stored as a serialized Date.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeDouble(Longitude);
        dest.writeDouble(Latitude);
        dest.writeDouble(BdLongitude);
        dest.writeDouble(BdLatitude);
        dest.writeDouble(H);
        dest.writeDouble(Azi);
        dest.writeDouble(AntH);
        dest.writeSerializable(UTCTime);
        dest.writeDouble(HDOP);
        dest.writeInt(SolType);
        dest.writeByte((byte) (IsConverted ? 1 : 0));
    }
}
