/*
 * Holds a DXF circle as a center, a radius, attributes and a block name, and can be sent through
 * an Android Parcel. It produces points on its edge either one at a time as an {x, y} array or as
 * a list of DxfPoint objects. Parcel reading and writing use the same field order.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DxfCircle implements Parcelable {
    /**
     * Not parceled; a restored instance gets CIRCLE back from this initializer.
     */
    private EntityType mFeatureType = EntityType.CIRCLE;

    private double mCx;
    private double mCy;
    private double mCz;
    private double mRadius;

    private DxfEntityAttributes mAttribute;
    private String mBlockName;

    public DxfCircle() {

    }

    protected DxfCircle(Parcel in) {
        mCx = in.readDouble();
        mCy = in.readDouble();
        mCz = in.readDouble();
        mRadius = in.readDouble();
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    public static final Creator<DxfCircle> CREATOR = new Creator<DxfCircle>() {
        @Override
        public DxfCircle createFromParcel(Parcel in) {
            return new DxfCircle(in);
        }

        @Override
        public DxfCircle[] newArray(int size) {
            return new DxfCircle[size];
        }
    };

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

    public DxfEntityAttributes getAttribute() {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute) {
        this.mAttribute = attribute;
    }

    public void setBlockName(String blockName) {
        mBlockName = blockName;
    }

    public String getBlockName() {
        return mBlockName;
    }

    /**
     * angle is in degrees; for example, angle 90 returns {mCx, mCy + mRadius}, up to
     * floating-point rounding.
     */
    public double[] getPointOnCircle(int angle) {
        double x = mCx + mRadius * Math.cos(angle * Math.PI / 180);
        double y = mCy + mRadius * Math.sin(angle * Math.PI / 180);
        return new double[]{x, y};
    }

    // Samples points around the full circle, stepping by circleSegment degrees.
    public List<DxfPoint> getPointListOnCircle(int circleSegment)
    {
        List<DxfPoint> listPoint = new ArrayList<>();
        // circleSegment must be positive, or i never passes 360. With 90 the angles are 0, 90,
        // 180, 270 and 360, so the first and last points coincide and the ring closes; with 100
        // they are 0, 100, 200 and 300, and no closing point is added.
        for (int i = 0; i <= 360; i += circleSegment)
        {
            // Uses the same formula as getPointOnCircle, but z and m are set to 0 rather than to
            // mCz, and each point gets this circle's attribute reference.
            double x = mCx + mRadius * Math.cos(i * Math.PI / 180);
            double y = mCy + mRadius * Math.sin(i * Math.PI / 180);
            DxfPoint point = new DxfPoint();
            point.setX(x);
            point.setY(y);
            point.setM(0);
            point.setZ(0);
            point.setAttribute(mAttribute);
            listPoint.add(point);
        }
        return listPoint;
    }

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
        // A null attribute is written as a null marker and read back as null.
        dest.writeParcelable(mAttribute, flags);
        dest.writeString(mBlockName);
    }
}
