/*
 * Carries one position in three forms. The first is geographic X/Y/H, filled in degrees from a
 * GpsLocation. The second is a separate map triple. The third is Baidu latitude and longitude,
 * with a conversion flag and a hand-collection flag. Because it extends MetadataInfo, from() lets
 * the parent copy its data first and then converts B and L. Parceling moves the fields declared
 * here in one fixed order, which the Parcel constructor and writeToParcel must keep identical.
 */
package com.meldara.gis.mapmanager.Entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.gpsmanager.GpsLocation;
import com.meldara.trackmanager.model.GpsData.MetadataInfo;

/**
 * @describe 位置上传的坐标对象
 */

public class CoordinatePoint extends MetadataInfo implements Parcelable {

    private double X;//纬度
    private double Y;//经度
    private double H;//高度
    /**
     * These map coordinates are kept apart from X/Y/H and nothing here derives them. They are only
     * set, parceled and printed by toMapCoordString.
     */
    private double mapX;
    private double mapY;
    private double mapH;
    private double mBdLatitude;//百度地图纬度
    private double mBdLongitude;//百度地图经度
    /**
     * Stored and parceled as an int rather than a boolean, and this class gives no meaning to
     * particular values.
     */
    private int mIsConvertToBd;//是否已转换为百度坐标系
    /**
     * Parceled as one byte, 1 for true and 0 for false. Any nonzero byte reads back as true.
     */
    private boolean mIsBdMapHandCollect;//百度地图手动在地图上采集的

    public double getX() {
        return X;
    }

    public void setX(double x) {
        X = x;
    }

    public double getY() {
        return Y;
    }

    public void setY(double y) {
        Y = y;
    }

    public double getH() {
        return H;
    }

    public void setH(double h) {
        H = h;
    }

    public double getMapX() {
        return mapX;
    }

    public void setMapX(double mapX) {
        this.mapX = mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public void setMapY(double mapY) {
        this.mapY = mapY;
    }

    public double getMapH() {
        return mapH;
    }

    public void setMapH(double mapH) {
        this.mapH = mapH;
    }

    public double getBdLatitude() {
        return mBdLatitude;
    }

    public double getBdLongitude() {
        return mBdLongitude;
    }

    public int getIsConverted() {
        return mIsConvertToBd;
    }

    public void setBdLatitude(double bdLatitude) {
        this.mBdLatitude = bdLatitude;
    }

    public void setBdLongitude(double bdLongitude) {
        this.mBdLongitude = bdLongitude;
    }

    public void setIsConverted(int isConverted) {
        this.mIsConvertToBd = isConverted;
    }

    public boolean isIsBdMapHandCollect() {
        return mIsBdMapHandCollect;
    }

    public void setIsBdMapHandCollect(boolean mIsBdMapHandCollect) {
        this.mIsBdMapHandCollect = mIsBdMapHandCollect;
    }

    /**
     * Fills only the geographic triple, so the map and Baidu fields stay 0 and the hand-collection
     * flag stays false.
     */
    public CoordinatePoint(double x, double y, double h){
        X=x;
        Y=y;
        H=h;
    }
    /**
     * Leaves every field at its default. convert() uses it before from() fills the values.
     */
    public CoordinatePoint(){

    }

    /**
     * Reads in exactly the order writeToParcel writes: six doubles, two Baidu doubles, the int
     * flag, then a byte. Changing one side alone shifts every later field.
     */
    protected CoordinatePoint(Parcel in) {
        X = in.readDouble();
        Y = in.readDouble();
        H = in.readDouble();
        mapX = in.readDouble();
        mapY = in.readDouble();
        mapH = in.readDouble();
        mBdLatitude = in.readDouble();
        mBdLongitude = in.readDouble();
        mIsConvertToBd = in.readInt();
        mIsBdMapHandCollect=in.readByte()!=0;
    }

    public static final Creator<CoordinatePoint> CREATOR = new Creator<CoordinatePoint>() {
        @Override
        public CoordinatePoint createFromParcel(Parcel in) {
            return new CoordinatePoint(in);
        }

        @Override
        public CoordinatePoint[] newArray(int size) {
            return new CoordinatePoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeDouble(X);
        parcel.writeDouble(Y);
        parcel.writeDouble(H);
        parcel.writeDouble(mapX);
        parcel.writeDouble(mapY);
        parcel.writeDouble(mapH);
        parcel.writeDouble(mBdLatitude);
        parcel.writeDouble(mBdLongitude);
        parcel.writeInt(mIsConvertToBd);
        parcel.writeByte((byte) (mIsBdMapHandCollect ?1:0));

    }

    @Override
    public String toString() {
        return X+","+Y+","+H;
    }

    /**
     * Uses the same comma format for the map triple. The Baidu fields appear in neither string.
     */
    public String toMapCoordString(){ return mapX+","+mapY+","+mapH;}

    @Override
    public void from(GpsLocation gpsLocation) {
        super.from(gpsLocation);
        setX(Math.toDegrees(gpsLocation.B));
        setY(Math.toDegrees(gpsLocation.L));
        setH(gpsLocation.H);
    }

    /**
     * The result has geographic values and parent metadata, but its map and Baidu fields stay
     * zero.
     */
    public static CoordinatePoint convert(GpsLocation gpsLocation){
        CoordinatePoint coordinatePoint=new CoordinatePoint();
        coordinatePoint.from(gpsLocation);
        return coordinatePoint;
    }
}
