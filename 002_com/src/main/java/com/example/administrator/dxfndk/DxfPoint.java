/*
 * Stores one point entity's X, Y, Z and M values with its block name and shared attributes, and
 * passes them through a Parcel in the fixed order coordinates, M, attributes, block name. The
 * spline code also builds DxfPoint objects, both as curve samples and as keys that pack the
 * arguments of a basis-function call.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

//点
public class DxfPoint implements Parcelable {
    private double mX;
    private double mY;
    private double mZ;
    /**
     * Fixed to POINT and not parceled, so a rebuilt instance takes this initializer's value.
     */
    private EntityType mFeatureType = EntityType.POINT;
    /**
     * An extra measure value; the spline code puts a control point weight here for the appended
     * end point and 0 for computed samples.
     */
    private double mM;
    private String mBlockName;
    private DxfEntityAttributes mAttribute;

    public DxfPoint() {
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

    public void setM(double m) {
        this.mM = m;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return this.mY;
    }

    public double getZ() {
        return this.mZ;
    }

    public double getM() {
        return this.mM;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public String getBlockName() {
        return mBlockName;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }

    /**
     * Reads back in writeToParcel's order; a new field has to be added at the same position in
     * both methods.
     */
    protected DxfPoint(Parcel in) {
        mX = in.readDouble();
        mY = in.readDouble();
        mZ = in.readDouble();
        mM = in.readDouble();
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mX);
        dest.writeDouble(mY);
        dest.writeDouble(mZ);
        dest.writeDouble(mM);
        // A null attribute is written as a null marker and read back as null.
        dest.writeParcelable(mAttribute, flags);
        dest.writeString(mBlockName);
    }

    public static final Creator<DxfPoint> CREATOR = new Creator<DxfPoint>() {
        @Override
        public DxfPoint createFromParcel(Parcel in) {
            return new DxfPoint(in);
        }

        @Override
        public DxfPoint[] newArray(int size) {
            return new DxfPoint[size];
        }
    };
}
