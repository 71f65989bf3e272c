/*
 * Plain holder for a hatch fill's loop count, solid flag, pattern scale, angle, pattern name and
 * origin, written to and rebuilt from a Parcel. writeToParcel and the Parcel constructor share one
 * field order. mFeatureType is fixed at HATCH by its initializer and is not parcelled.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

public class DxfHatch implements Parcelable{
    private int mNumLoops; //回路数量
    private boolean mSolid;  //是否是填充
    private double mScale; //比例
    private double mAngle; //角度
    private String mPattern; //图案
    private EntityType mFeatureType = EntityType.HATCH;
    /**
     * The origin has only x and y; no z is stored or parcelled.
     */
    private double mOriginX;
    private double mOriginY;

    /**
     * Counts and numbers stay 0, mSolid stays false and mPattern stays null until set.
     */
    public DxfHatch(){

    }

    public int getNumLoops() {
        return mNumLoops;
    }

    public void setNumLoops(int numLoops) {
        mNumLoops = numLoops;
    }

    public boolean isSolid() {
        return mSolid;
    }

    public void setSolid(boolean solid) {
        mSolid = solid;
    }

    public double getScale() {
        return mScale;
    }

    public void setScale(double scale) {
        mScale = scale;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        mAngle = angle;
    }

    public String getPattern() {
        return mPattern;
    }

    public void setPattern(String pattern) {
        mPattern = pattern;
    }

    public double getOriginX() {
        return mOriginX;
    }

    public void setOriginX(double originX) {
        mOriginX = originX;
    }

    public double getOriginY() {
        return mOriginY;
    }

    public void setOriginY(double originY) {
        mOriginY = originY;
    }

    public static final Creator<DxfHatch> CREATOR = new Creator<DxfHatch>() {
        @Override
        public DxfHatch createFromParcel(Parcel in) {
            return new DxfHatch(in);
        }

        @Override
        public DxfHatch[] newArray(int size) {
            return new DxfHatch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel exactly: int, byte, two doubles, string, two doubles.
     */
    protected DxfHatch(Parcel in) {
        mNumLoops = in.readInt();
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        mSolid = in.readByte() != 0;
        mScale = in.readDouble();
        mAngle = in.readDouble();
        mPattern = in.readString();
        mOriginX = in.readDouble();
        mOriginY = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumLoops);
        dest.writeByte((byte) (mSolid ? 1 : 0));
        dest.writeDouble(mScale);
        dest.writeDouble(mAngle);
        dest.writeString(mPattern);
        dest.writeDouble(mOriginX);
        dest.writeDouble(mOriginY);
    }
}
