/*
 * Carries the drawing attributes that entities share (layer name, color, width, line type and its
 * scale) and writes them to and rebuilds them from a Parcel. Entity classes such as DxfEllipse and
 * DxfLine hold one by reference and write it with writeParcelable.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

public class DxfEntityAttributes implements Parcelable{

    public static final String ATTRIBUTE_LAYER_NAME = "layerName";
    public static final String ATTRIBUTE_COLOR = "color";
    public static final String ATTRIBUTE_WIDTH = "width";
    public static final String ATTRIBUTE_LINE_TYPE = "lineType";
    public static final String ATTRIBUTE_LINE_TYPE_SCALE = "lineTypeScale";

    private String mLayerName;
    private int mColor;
    private int mWidth;
    private String mLineType;
    private double mLineTypeScale;

    public String getLayerName() {
        return mLayerName;
    }

    public void setLayerName(String layerName) {
        mLayerName = layerName;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getLineType() {
        return mLineType;
    }

    public void setLineType(String lineType) {
        mLineType = lineType;
    }

    public double getLineTypeScale() {
        return mLineTypeScale;
    }

    public void setLineTypeScale(double lineTypeScale) {
        mLineTypeScale = lineTypeScale;
    }

    /**
     * Strings stay null and numbers stay 0 until the setters are called; null strings come back
     * from a Parcel as null.
     */
    public DxfEntityAttributes(){
        
    }

    /**
     * Must read in the same order writeToParcel writes: string, int, int, string, double. Any
     * mismatch shifts every later value.
     */
    protected DxfEntityAttributes(Parcel in) {
        mLayerName = in.readString();
        mColor = in.readInt();
        mWidth = in.readInt();
        mLineType = in.readString();
        mLineTypeScale = in.readDouble();
    }

    public static final Creator<DxfEntityAttributes> CREATOR = new Creator<DxfEntityAttributes>() {
        @Override
        public DxfEntityAttributes createFromParcel(Parcel in) {
            return new DxfEntityAttributes(in);
        }

        @Override
        public DxfEntityAttributes[] newArray(int size) {
            return new DxfEntityAttributes[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the Parcel written here carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLayerName);
        dest.writeInt(mColor);
        dest.writeInt(mWidth);
        dest.writeString(mLineType);
        dest.writeDouble(mLineTypeScale);
    }
}
