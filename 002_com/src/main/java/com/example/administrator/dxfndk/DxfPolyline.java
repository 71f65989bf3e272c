/*
 * Holds a polyline entity as a DxfVertex list, a number, a close flag, an elevation, a block name,
 * shared attributes and an entity type. Of the entity classes here it alone exposes the type
 * through a getter and setter. The fields go through a Parcel in a fixed order in which the close
 * flag comes after the attributes, not beside the other ints.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//多线段
public class DxfPolyline implements Parcelable {
    /**
     * Starts as POLYLINE; it is not written to the Parcel, so a rebuilt instance starts again from
     * this default.
     */
    private EntityType mFeatureType = EntityType.POLYLINE;
    private ArrayList<DxfVertex> mVertexList;
    private DxfEntityAttributes mAttribute;
    private int mNumber;
    /**
     * Raw close flag exposed through getFlag and setFlag; this class reads none of its bits.
     */
    private int mCloseFlag;
    private double mElevation;
    private String mBlockName;

    public DxfPolyline() {
    }

    /**
     * Leaves the close flag at 0 and the list, attributes and block name null.
     */
    public DxfPolyline(int number, double elevation) {
        mNumber = number;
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

    public EntityType getFeatureType() {
        return mFeatureType;
    }

    public void setmFeatureType(EntityType featureType) {
        mFeatureType = featureType;
    }

    public int getFlag() {
        return mCloseFlag;
    }

    public void setFlag(int flag) {
        this.mCloseFlag = flag;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public String getBlockName() {
        return mBlockName;
    }

    /**
     * Reads in writeToParcel's order: number, elevation, vertices, attributes, close flag, block
     * name.
     */
    protected DxfPolyline(Parcel in) {
        mNumber = in.readInt();
        mElevation = in.readDouble();
        // A null vertex list written by writeList is read back as null.
        mVertexList = in.readArrayList(DxfVertex.class.getClassLoader());
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mCloseFlag = in.readInt();
        mBlockName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mNumber);
        dest.writeDouble(mElevation);
        dest.writeList(mVertexList);
        dest.writeParcelable(mAttribute, flags);
        dest.writeInt(mCloseFlag);
        dest.writeString(mBlockName);
    }

    public static final Creator<DxfPolyline> CREATOR = new Creator<DxfPolyline>() {
        @Override
        public DxfPolyline createFromParcel(Parcel in) {
            return new DxfPolyline(in);
        }

        @Override
        public DxfPolyline[] newArray(int size) {
            return new DxfPolyline[size];
        }
    };
}
