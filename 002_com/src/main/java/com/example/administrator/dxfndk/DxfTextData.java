/*
 * Holds the values of one DXF text entity so Android can pass it across Parcel boundaries. These
 * are the Ip and Ap coordinate triples, height, x scale factor, generation flags, horizontal and
 * vertical justification, string, style, angle, block name and entity attributes. Callers fill an
 * instance through its setters and read it back through its getters. writeToParcel and the Parcel
 * constructor must walk the fields in the same order, and CREATOR is the hook the platform uses to
 * rebuild an instance from a Parcel.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

public class DxfTextData implements Parcelable {
    /**
     * One key string for each text value except block name and attributes; nothing in this class
     * refers to them.
     */
    public static final String TEXT_IPX_FIELD = "TEXT_IPX";
    public static final String TEXT_IPY_FIELD = "TEXT_IPY";
    public static final String TEXT_IPZ_FIELD = "TEXT_IPZ";
    public static final String TEXT_APX_FIELD = "TEXT_APX";
    public static final String TEXT_APY_FIELD = "TEXT_APY";
    public static final String TEXT_APZ_FIELD = "TEXT_APZ";
    public static final String TEXT_TEXT_FIELD = "TEXT_TEXT";
    public static final String TEXT_HEIGHT_FIELD = "TEXT_HEIGHT";
    public static final String TEXT_XSCALE_FACTOR_FIELD = "TEXT_XSCALE_FACTOR";
    public static final String TEXT_GENERATION_FLAGS_FIELD = "TEXT_GENERATION_FLAGS";
    public static final String TEXT_HJUSTIFICATION_FIELD = "TEXT_HJUSTIFICATION";
    public static final String TEXT_VJUSTIFICATION_FIELD = "TEXT_VJUSTIFICATION";
    public static final String TEXT_STYLE_FIELD = "TEXT_STYLE";
    public static final String TEXT_ANGLE_FIELD = "TEXT_ANGLE";
    /**
     * This field has no accessor and is not parcelled, so every instance, including one rebuilt
     * from a Parcel, holds TEXT from this initializer.
     */
    private EntityType mFeatureType = EntityType.TEXT;
    private double mIpx;
    private double mIpy;
    private double mIpz;
    private double mApx;
    private double mApy;
    private double mApz;
    private double mHeight;
    private double mXScaleFactor;
    private int mTextGenerationFlags;
    private int mHJustification;
    private int mVJustification;
    private String mText;
    private String mStyle;
    private double mAngle;
    private String mBlockName;
    private DxfEntityAttributes mAttribute;

    public DxfTextData() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them: eight doubles, three ints, two
     * strings, the angle double, the attributes, then the block name. A Parcel carries no field
     * tags, so a change in order or type on one side must be mirrored on the other, or each later
     * value is read from the wrong position.
     */
    protected DxfTextData(Parcel in) {
        mIpx = in.readDouble();
        mIpy = in.readDouble();
        mIpz = in.readDouble();
        mApx = in.readDouble();
        mApy = in.readDouble();
        mApz = in.readDouble();
        mHeight = in.readDouble();
        mXScaleFactor = in.readDouble();
        mTextGenerationFlags = in.readInt();
        mHJustification = in.readInt();
        mVJustification = in.readInt();
        mText = in.readString();
        mStyle = in.readString();
        mAngle = in.readDouble();
        // Supplying DxfEntityAttributes' class loader lets the Parcel find that app class when
        // unmarshalling, since the default loader may not see it.
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    /**
     * Static factory that Android requires; createFromParcel delegates to the protected
     * constructor, and newArray returns a typed array of nulls for bulk unparcelling.
     */
    public static final Creator<DxfTextData> CREATOR = new Creator<DxfTextData>() {
        @Override
        public DxfTextData createFromParcel(Parcel in) {
            return new DxfTextData(in);
        }

        @Override
        public DxfTextData[] newArray(int size) {
            return new DxfTextData[size];
        }
    };

    /**
     * The accessors below store and return values unchanged, with no range or null checks.
     */
    public double getIpx() {
        return mIpx;
    }

    public void setIpx(double ipx) {
        mIpx = ipx;
    }

    public double getIpy() {
        return mIpy;
    }

    public void setIpy(double ipy) {
        mIpy = ipy;
    }

    public double getIpz() {
        return mIpz;
    }

    public void setIpz(double ipz) {
        mIpz = ipz;
    }

    public double getApx() {
        return mApx;
    }

    public void setApx(double apx) {
        mApx = apx;
    }

    public double getApy() {
        return mApy;
    }

    public void setApy(double apy) {
        mApy = apy;
    }

    public double getApz() {
        return mApz;
    }

    public void setApz(double apz) {
        mApz = apz;
    }

    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double height) {
        mHeight = height;
    }

    public double getXScaleFactor() {
        return mXScaleFactor;
    }

    public void setXScaleFactor(double XScaleFactor) {
        mXScaleFactor = XScaleFactor;
    }

    public int getTextGenerationFlags() {
        return mTextGenerationFlags;
    }

    public void setTextGenerationFlags(int textGenerationFlags) {
        mTextGenerationFlags = textGenerationFlags;
    }

    public int getHJustification() {
        return mHJustification;
    }

    public void setHJustification(int HJustification) {
        mHJustification = HJustification;
    }

    public int getVJustification() {
        return mVJustification;
    }

    public void setVJustification(int VJustification) {
        mVJustification = VJustification;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        mStyle = style;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        mAngle = angle;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the wire format that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mIpx);
        dest.writeDouble(mIpy);
        dest.writeDouble(mIpz);
        dest.writeDouble(mApx);
        dest.writeDouble(mApy);
        dest.writeDouble(mApz);
        dest.writeDouble(mHeight);
        dest.writeDouble(mXScaleFactor);
        dest.writeInt(mTextGenerationFlags);
        dest.writeInt(mHJustification);
        dest.writeInt(mVJustification);
        // writeString accepts null and readString then returns null, so an unset text or style
        // survives the round trip as null.
        dest.writeString(mText);
        dest.writeString(mStyle);
        dest.writeDouble(mAngle);
        // Passing flags through applies the same write flags to the nested attributes; a null
        // mAttribute is written as null and read back as null.
        dest.writeParcelable(mAttribute,flags);
        dest.writeString(mBlockName);
    }
}
