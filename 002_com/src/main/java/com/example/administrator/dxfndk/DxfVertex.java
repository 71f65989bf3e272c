/*
 * A polyline vertex (X, Y, Z and bulge) with setters, getters and Android Parcelable support, so
 * it can be written to a Parcel and rebuilt from one.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

//多段线顶点
public class DxfVertex implements Parcelable {
    private double mX;
    private double mY;
    private double mZ;
    private double mBulge;

    /**
     * Leaves all four values at 0 until the setters are called.
     */
    public DxfVertex() {
    }

    public void setX(double x) {
        this.mX = x;
    }

    public void setY(double y) {
        this.mY = y;
    }

    public void setZ(double z) {
        this.mZ = z;
    }

    public void setBulge(double bulge) {
        this.mBulge = bulge;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getZ() {
        return mZ;
    }

    public double getBulge() {
        return mBulge;
    }

    /**
     * Must read in the same order that writeToParcel writes, X, Y, Z then bulge; changing one
     * order without the other swaps the values.
     */
    protected DxfVertex(Parcel in) {
        mX = in.readDouble();
        mY = in.readDouble();
        mZ = in.readDouble();
        mBulge = in.readDouble();
    }

    @Override
    public int describeContents() {
        // 0 because the vertex holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mX);
        dest.writeDouble(mY);
        dest.writeDouble(mZ);
        dest.writeDouble(mBulge);
    }

    public static final Creator<DxfVertex> CREATOR = new Creator<DxfVertex>() {
        @Override
        public DxfVertex createFromParcel(Parcel in) {
            return new DxfVertex(in);
        }

        @Override
        public DxfVertex[] newArray(int size) {
            return new DxfVertex[size];
        }
    };
}
