/*
 * Holds one multi-line text entity's values (insertion point, direction vector, height, width,
 * attachment point, drawing direction, line spacing, text, style name, angle, block name and
 * shared attributes) as mutable fields filled through setters, and moves them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in one
 * fixed order, so the two must always change together. CREATOR is what Android calls to rebuild an
 * instance from a Parcel. The public string constants give a key name for most of these values.
 */
package com.example.administrator.dxfndk;

import android.os.Parcel;
import android.os.Parcelable;

//多行文本
public class DxfMTextData implements Parcelable {
    //WCS坐标和OCS坐标
    public static final String MTEXT_IPX_FIELD = "MTEXT_IPX";
    public static final String MTEXT_IPY_FIELD = "MTEXT_IPY";
    public static final String MTEXT_IPZ_FIELD = "MTEXT_IPZ";
    public static final String MTEXT_DIRX_FIELD = "MTEXT_DIRX";
    public static final String MTEXT_DIRY_FIELD = "MTEXT_DIRY";
    public static final String MTEXT_DIRZ_FIELD = "MTEXT_DIRZ";

    public static final String MTEXT_HEIGHT_FIELD = "MTEXT_HEIGHT"; //最左下字符的高度
    public static final String MTEXT_WIDTH_FIELD = "MTEXT_WIDTH"; //多行文本的整个宽度

    public static final String MTEXT_ATTACHMENT_POINT_FIELD = "MTEXT_ATTACHMENT_POINT";
    public static final String MTEXT_DRAWING_DIRECTION = "MTEXT_DRAWING_DIRECTION"; //1为从左到右 3 上到下

    public static final String MTEXT_LINE_SPACING_STYLE = "MTEXT_LINE_SPACING_STYLE"; //多行文本的行间距样式
    public static final String MTEXT_LINE_SPACING_FACTOR = "MTEXT_LINE_SPACING_FACTOR"; //行间距

    public static final String MTEXT_MTEXT = "MTEXT_MTEXT"; //实际包含的文本
    public static final String MTEXT_STYLE = "MTEXT_STYLE";
    public static final String MTEXT_ANGLE = "MTEXT_ANGLE";
    /**
     * Fixed to MULTITEXT; it has no setter and is not written to the Parcel, so a rebuilt instance
     * gets this value again from the initializer.
     */
    private EntityType mFeatureType = EntityType.MULTITEXT;
    /**
     * Insertion point coordinates, written to the Parcel first and in X, Y, Z order.
     */
    private double mIpx;
    private double mIpy;
    private double mIpz;
    /**
     * Direction vector components, stored exactly as given with no normalization and no check for
     * a zero vector.
     */
    private double mDirx;
    private double mDiry;
    private double mDirz;
    private double mHeight;
    private double mWidth;
    /**
     * Attachment point, drawing direction and line spacing style are kept as raw int codes and
     * travel through the Parcel as ints.
     */
    private int mAttachmentPoint;
    private int mDrawingDirection;
    private int mLineSpacingStyle;
    private double mLineSpacingFactor;
    /**
     * Text, style and block name may be null, and Parcel's writeString and readString carry a null
     * through unchanged.
     */
    private String mText;
    private String mStyle;
    private double mAngle;
    private String mBlockName;
    /**
     * Shared entity attributes held by reference: the setter stores the caller's object and the
     * getter returns that same object.
     */
    private DxfEntityAttributes mAttribute;
    /**
     * Leaves every number at 0 and every reference at null until the setters fill them.
     */
    public DxfMTextData() {
    }

    public double getIpx() {
        return mIpx;
    }

    /**
     * Setters in this class store values as given; none of them checks range or sign.
     */
    public void setIpx(double ipx) {
        this.mIpx = ipx;
    }

    public double getIpy() {
        return mIpy;
    }

    public void setIpy(double ipy) {
        this.mIpy = ipy;
    }

    public double getIpz() {
        return mIpz;
    }

    public void setIpz(double ipz) {
        this.mIpz = ipz;
    }

    public double getDirx() {
        return mDirx;
    }

    public void setDirx(double dirx) {
        this.mDirx = dirx;
    }

    public double getDiry() {
        return mDiry;
    }

    public void setDiry(double diry) {
        this.mDiry = diry;
    }

    public double getDirz() {
        return mDirz;
    }

    public void setDirz(double dirz) {
        this.mDirz = dirz;
    }

    public double getHeight() {
        return mHeight;
    }

    public void setHeight(double height) {
        this.mHeight = height;
    }

    public double getWidth() {
        return mWidth;
    }

    public void setWidth(double width) {
        this.mWidth = width;
    }

    public int getAttachmentPoint() {
        return mAttachmentPoint;
    }

    public void setAttachmentPoint(int attachmentPoint) {
        this.mAttachmentPoint = attachmentPoint;
    }

    public int getDrawingDirection() {
        return mDrawingDirection;
    }

    public void setDrawingDirection(int drawingDirection) {
        this.mDrawingDirection = drawingDirection;
    }

    public int getLineSpacingStyle() {
        return mLineSpacingStyle;
    }

    public void setLineSpacingStyle(int lineSpacingStyle) {
        this.mLineSpacingStyle = lineSpacingStyle;
    }

    public double getLineSpacingFactor() {
        return mLineSpacingFactor;
    }

    public void setLineSpacingFactor(double lineSpacingFactor) {
        this.mLineSpacingFactor = lineSpacingFactor;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setStyle(String style) {
        this.mStyle = style;
    }

    public double getAngle() {
        return mAngle;
    }

    public void setAngle(double angle) {
        this.mAngle = angle;
    }

    public DxfEntityAttributes getAttribute()
    {
        return mAttribute;
    }

    public void setAttribute(DxfEntityAttributes attribute)
    {
        mAttribute = attribute;
    }

    public void setBlockName(String blockName)
    {
        mBlockName = blockName;
    }

    public String getBlockName()
    {
        return mBlockName;
    }

    /**
     * Rebuilds an instance in writeToParcel's order: eight doubles, three ints, the spacing
     * factor, text, style, angle, attributes, block name. A read out of place would shift every
     * later value.
     */
    protected DxfMTextData(Parcel in) {
        mIpx = in.readDouble();
        mIpy = in.readDouble();
        mIpz = in.readDouble();
        mDirx = in.readDouble();
        mDiry = in.readDouble();
        mDirz = in.readDouble();
        mHeight = in.readDouble();
        mWidth = in.readDouble();
        mAttachmentPoint = in.readInt();
        mDrawingDirection = in.readInt();
        mLineSpacingStyle = in.readInt();
        mLineSpacingFactor = in.readDouble();
        mText = in.readString();
        mStyle = in.readString();
        mAngle = in.readDouble();
        // The class loader lets Parcel load the attribute class while unmarshalling; a null
        // written by writeParcelable comes back as null.
        mAttribute = in.readParcelable(DxfEntityAttributes.class.getClassLoader());
        mBlockName = in.readString();
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument reaches only the nested attribute Parcelable; the primitive and string
     * writes do not use it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(mIpx);
        dest.writeDouble(mIpy);
        dest.writeDouble(mIpz);
        dest.writeDouble(mDirx);
        dest.writeDouble(mDiry);
        dest.writeDouble(mDirz);
        dest.writeDouble(mHeight);
        dest.writeDouble(mWidth);
        dest.writeInt(mAttachmentPoint);
        dest.writeInt(mDrawingDirection);
        dest.writeInt(mLineSpacingStyle);
        dest.writeDouble(mLineSpacingFactor);
        dest.writeString(mText);
        dest.writeString(mStyle);
        dest.writeDouble(mAngle);
        // writeParcelable stores the attribute's class name ahead of its data, which is why the
        // reader passes a class loader.
        dest.writeParcelable(mAttribute,flags);
        dest.writeString(mBlockName);
    }

    /**
     * Android's Parcel machinery calls createFromParcel to rebuild instances and newArray when it
     * needs a typed array.
     */
    public static final Creator<DxfMTextData> CREATOR = new Creator<DxfMTextData>() {
        @Override
        public DxfMTextData createFromParcel(Parcel in) {
            return new DxfMTextData(in);
        }

        @Override
        public DxfMTextData[] newArray(int size) {
            return new DxfMTextData[size];
        }
    };
}
