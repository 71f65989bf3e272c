/*
 * Plain mutable holder for a block's name, flags, the three doubles mBpx, mBpy and mBpz, and
 * attributes. Unlike the arc and circle classes it is not Parcelable, so it cannot be put in a
 * Parcel or Bundle as is.
 */
package com.example.administrator.dxfndk;

public class DxfBlock {
    private String mName;
    private int mFlags;

    private double mBpx;
    private double mBpy;
    private double mBpz;

    private DxfEntityAttributes mAttribute;

    public DxfBlock() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getFlags() {
        return mFlags;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public double getBpx() {
        return mBpx;
    }

    public void setBpx(double bpx) {
        mBpx = bpx;
    }

    public double getBpy() {
        return mBpy;
    }

    public void setBpy(double bpy) {
        mBpy = bpy;
    }

    public double getBpz() {
        return mBpz;
    }

    public void setBpz(double bpz) {
        mBpz = bpz;
    }

    /**
     * The accessors are named setAttributes and getAttributes, in the plural, unlike getAttribute
     * in the entity classes.
     */
    public void setAttributes(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }

    public DxfEntityAttributes getAttributes() {
        return mAttribute;
    }
}
