/*
 * Holds a line segment by its two end points, plus attributes and an optional block name, and
 * writes itself to and rebuilds itself from a Parcel. The end points and attributes are nested
 * Parcelables, so each is written with writeParcelable and read back with its own class's loader.
 * mFeatureType is set to LINE by its initializer and is not parcelled.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

public class DxfLine implements Parcelable{
    private DxfPoint mStartPoint; //点1
    private DxfPoint mEndPoint; //点2
    private DxfEntityAttributes mAttribute; //attribute
    private EntityType mFeatureType = EntityType.LINE;
    private String mBlockName;

    public DxfLine(){

    }

    public DxfPoint getStartPoint() {
        return mStartPoint;
    }

    /**
     * Stores the point object itself, so editing that point later moves this line's start too.
     */
    public void setStartPoint(DxfPoint startPoint) {
        mStartPoint = startPoint;
    }

    public DxfPoint getEndPoint() {
        return mEndPoint;
    }

    public void setEndPoint(DxfPoint endPoint) {
        mEndPoint = endPoint;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        mAttribute = attribute;
    }
    
    public void setBlockName(String blockName){
        mBlockName = blockName;
    }
    
    public String getBlockName(){
        return mBlockName;
    }

    public static final Creator<DxfLine> CREATOR = new Creator<DxfLine>() {
        @Override
        public DxfLine createFromParcel(Parcel in) {
            return new DxfLine(in);
        }

        @Override
        public DxfLine[] newArray(int size) {
            return new DxfLine[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads start point, end point, attributes, then block name, the same order writeToParcel
     * uses; the two must stay in step. A null point or attribute comes back as null.
     */
    protected DxfLine(Parcel in) {
        mStartPoint = in.readParcelable(DxfPoint.class.getClassLoader());
        mEndPoint = in.readParcelable(DxfPoint.class.getClassLoader());
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mStartPoint,flags);
        dest.writeParcelable(mEndPoint,flags);
        dest.writeParcelable(mAttribute,flags);
        dest.writeString(mBlockName);
    }
}
