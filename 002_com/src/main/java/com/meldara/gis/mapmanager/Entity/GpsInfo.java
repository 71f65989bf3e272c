/*
 * Holds one GPS fix as text: position, ellipsoidal height and their accuracies, solution status,
 * the three dilution-of-precision values and differential age. Every field is a String stored as
 * given, with no parsing or unit checks. writeToParcel and the Parcel constructor move all eleven
 * fields in one fixed order.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GpsInfo implements Parcelable {
    /**
     * Here mX is longitude and mY latitude, the reverse of CoordinatePoint, where X is latitude.
     * Swap them when moving values between the two classes.
     */
    private String mX;//经度
    private String mY;//纬度
    private String mH;//大地高
    private String mHRms;//大地高精度
    private String mSolType;//解状态
    private String mXRms;//X精度
    private String mYrms;//Y精度
    private String mPDOP;//位置精度因子
    private String mHDOP;//水平精度因子
    private String mVDOP;//垂直精度因子
    private String mAge;//差分龄期


    /**
     * Leaves every field null until the setters run.
     */
    public GpsInfo(){

    }
    public String getX() {
        return mX;
    }

    public void setX(String x) {
        this.mX = x;
    }

    public String getY() {
        return mY;
    }

    public void setY(String y) {
        this.mY = y;
    }

    public String getH() {
        return mH;
    }

    public void setH(String h) {
        this.mH = h;
    }

    public String getHRms() {
        return mHRms;
    }

    public void setHRms(String hRms) {
        this.mHRms = hRms;
    }

    public String getSolType() {
        return mSolType;
    }

    public void setSolType(String solType) {
        this.mSolType = solType;
    }

    /**
     * Must read in the same order writeToParcel writes. Swapping any two reads, such as mXRms and
     * mYrms, silently exchanges their values.
     */
    protected GpsInfo(Parcel in){
        mX=in.readString();
        mY=in.readString();
        mH=in.readString();
        mHRms=in.readString();
        mSolType=in.readString();
        mXRms = in.readString();
        mYrms=in.readString();
        mPDOP=in.readString();
        mHDOP=in.readString();
        mVDOP=in.readString();
        mAge=in.readString();
    }


    public static final Creator<GpsInfo> CREATOR = new Creator<GpsInfo>() {
        @Override
        public GpsInfo createFromParcel(Parcel in) {
            return new GpsInfo(in);
        }

        @Override
        public GpsInfo[] newArray(int size) {
            return new GpsInfo[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    public String getXRms() {
        return mXRms;
    }

    public void setXRms(String xRms) {
        this.mXRms = xRms;
    }

    public String getYrms() {
        return mYrms;
    }

    public void setYrms(String yrms) {
        this.mYrms = yrms;
    }

    /**
     * The DOP and age accessors keep the m prefix in their names, unlike getX or getHRms.
     */
    public String getmPDOP() {
        return mPDOP;
    }

    public void setmPDOP(String mPDOP) {
        this.mPDOP = mPDOP;
    }

    public String getmHDOP() {
        return mHDOP;
    }

    public void setmHDOP(String mHDOP) {
        this.mHDOP = mHDOP;
    }

    public String getmVDOP() {
        return mVDOP;
    }

    public void setmVDOP(String mVDOP) {
        this.mVDOP = mVDOP;
    }

    public String getmAge() {
        return mAge;
    }

    public void setmAge(String mAge) {
        this.mAge = mAge;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and readString returns it as null, so unset
        // values survive the round trip.
        dest.writeString(mX);
        dest.writeString(mY);
        dest.writeString(mH);
        dest.writeString(mHRms);
        dest.writeString(mSolType);
        dest.writeString(mXRms);
        dest.writeString(mYrms);
        dest.writeString(mPDOP);
        dest.writeString(mHDOP);
        dest.writeString(mVDOP);
        dest.writeString(mAge);
    }
}
