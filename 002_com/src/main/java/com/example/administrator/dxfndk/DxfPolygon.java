/*
 * Holds a polygon entity as a list of DxfVertex objects, the int values number, mM and mN, an
 * elevation, a block name and shared attributes, and sends them through a Parcel in a fixed order.
 * The vertex list and attributes are stored by reference, so later changes to those objects show
 * through the getters.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//多边形
public class DxfPolygon implements Parcelable {
    private EntityType mFeatureType = EntityType.POLYGON;
    /**
     * Null until setVertexList or the Parcel constructor assigns it.
     */
    private ArrayList<DxfVertex> mVertexList;
    private DxfEntityAttributes mAttribute;
    private int mNumber;
    private int mM;
    private int mN;
    private double mElevation;
    private String mBlockName;

    public DxfPolygon() {
    }

    /**
     * Leaves the vertex list, attributes and block name null until their setters are called.
     */
    public DxfPolygon(int number, int m, int n, double elevation, int flag) {
        mNumber = number;
        mM = m;
        mN = n;
        mElevation = elevation;
    }

    public ArrayList<DxfVertex> getVertexList() {
        return mVertexList;
    }

    public void setVertexList(ArrayList<DxfVertex> vertexList) {
        this.mVertexList = vertexList;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        this.mNumber = number;
    }

    public int getM() {
        return mM;
    }

    public void setM(int m) {
        this.mM = m;
    }

    public int getN() {
        return mN;
    }

    public void setN(int n) {
        this.mN = n;
    }

    public double getElevation() {
        return mElevation;
    }

    public void setElevation(double elevation) {
        this.mElevation = elevation;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public String getBlockName() {
        return mBlockName;
    }

    /**
     * Order must mirror writeToParcel: three ints, elevation, vertex list, attributes, block name.
     */
    protected DxfPolygon(Parcel in) {
        mNumber = in.readInt();
        mM = in.readInt();
        mN = in.readInt();
        mElevation = in.readDouble();
        // readArrayList rebuilds each element with the DxfVertex class loader; a null list written
        // by writeList comes back as null.
        mVertexList = in.readArrayList(DxfVertex.class.getClassLoader());
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumber);
        dest.writeInt(mM);
        dest.writeInt(mN);
        dest.writeDouble(mElevation);
        // writeList records each element's type together with its data, so every element must be a
        // type Parcel can write, such as a Parcelable.
        dest.writeList(mVertexList);
        dest.writeParcelable(mAttribute, flags);
        dest.writeString(mBlockName);
    }

    public static final Creator<DxfPolygon> CREATOR = new Creator<DxfPolygon>() {
        @Override
        public DxfPolygon createFromParcel(Parcel in) {
            return new DxfPolygon(in);
        }

        @Override
        public DxfPolygon[] newArray(int size) {
            return new DxfPolygon[size];
        }
    };
}
