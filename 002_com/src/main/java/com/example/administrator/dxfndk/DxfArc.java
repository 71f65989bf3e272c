/*
 * Holds a DXF arc as a center, a radius, and start and end angles in degrees, plus its attributes
 * and a block name, and can be sent through an Android Parcel. getPointListOnArc turns it into a
 * polyline of DxfPoint objects in the XY plane. The Parcel constructor must read fields in the
 * exact order that writeToParcel writes them.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DxfArc implements Parcelable {
    /**
     * Not written to the Parcel; a restored instance gets ARC again from this initializer.
     */
    private EntityType mFeatureType = EntityType.ARC;

    private double mCx;
    private double mCy;
    private double mCz;
    private double mRadius;

    private double mStartAngle;
    private double mEndAngle;
    private DxfEntityAttributes mAttribute;
    private String mBlockName;

    public DxfArc() {

    }

    /**
     * Reads cx, cy, cz, radius, start, end, attribute and block name, matching writeToParcel; a
     * new field must be added to both at the same position.
     */
    protected DxfArc(Parcel in) {
        mCx = in.readDouble();
        mCy = in.readDouble();
        mCz = in.readDouble();
        mRadius = in.readDouble();
        mStartAngle = in.readDouble();
        mEndAngle = in.readDouble();
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    public double getCx() {
        return mCx;
    }

    public void setCx(double cx) {
        mCx = cx;
    }

    public double getCy() {
        return mCy;
    }

    public void setCy(double cy) {
        mCy = cy;
    }

    public double getCz() {
        return mCz;
    }

    public void setCz(double cz) {
        mCz = cz;
    }

    public double getRadius() {
        return mRadius;
    }

    public void setRadius(double radius) {
        mRadius = radius;
    }

    public double getStartAngle() {
        return mStartAngle;
    }

    public void setStartAngle(double startAngle) {
        mStartAngle = startAngle;
    }

    public double getEndAngle() {
        return mEndAngle;
    }

    public void setEndAngle(double endAngle) {
        mEndAngle = endAngle;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        this.mAttribute = attribute;
    }

    public String getBlockName() {
        return mBlockName;
    }

    // Samples points from the start angle to the end angle, stepping by arcSegment degrees.
    public List<DxfPoint> getPointListOnArc(int arcSegment) {
        List<DxfPoint> listPoint = new ArrayList<>();

        // arcSegment must be positive, or angle never passes the end. The last step is cut short so
        // the end point is always included: 0 to 90 by 30 gives 0, 30, 60, 90, and by 40 it gives
        // 0, 40, 80, 90. A start angle above the end angle wraps the arc through 360 degrees.
        double angle = mStartAngle;
        // For example, start 300 and end 30 give an end of 390; with step 45 the points fall at
        // 300, 345 and 390, the last equal to 30 degrees.
        double endAngle = mEndAngle < mStartAngle ? mEndAngle + 360 : mEndAngle;
        while(angle <= endAngle){
            // Degrees are converted to radians; mCz is ignored, and every point gets z and m of 0.
            double x = mCx + mRadius * Math.cos(Math.PI * angle / 180);
            double y = mCy + mRadius * Math.sin(Math.PI * angle / 180);
            DxfPoint point = new DxfPoint();
            point.setX(x);
            point.setY(y);
            point.setM(0);
            point.setZ(0);
            // Each point is given this arc's own attribute reference.
            point.setAttribute(mAttribute);
            listPoint.add(point);
            // Once angle equals endAngle the first test fails, so the step overshoots and the loop
            // ends; with equal start and end angles only one point is made.
            angle = angle < endAngle && angle + arcSegment > endAngle ? endAngle : angle + arcSegment;
        }
        return listPoint;
    }

    public static final Creator<DxfArc> CREATOR = new Creator<DxfArc>() {
        @Override
        public DxfArc createFromParcel(Parcel in) {
            return new DxfArc(in);
        }

        @Override
        public DxfArc[] newArray(int size) {
            return new DxfArc[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mCx);
        dest.writeDouble(mCy);
        dest.writeDouble(mCz);
        dest.writeDouble(mRadius);
        dest.writeDouble(mStartAngle);
        dest.writeDouble(mEndAngle);
        // Parcel.writeParcelable accepts a null attribute, and the constructor reads it back as
        // null.
        dest.writeParcelable(mAttribute, flags);
        dest.writeString(mBlockName);
    }
}
