/*
 * Describes one attribute field: its name, alias, type, numeric bounds, text length, precision,
 * step, default value and display flags. It travels between Android components as a Parcelable.
 * The Parcel constructor reads the fields back in exactly the order writeToParcel writes them, and
 * the type is carried as its enum ordinal. setType also decides the value of IsRequire.
 */
package com.meldara.dicmanager.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttributeInfo implements Parcelable{
    public String Name;//属性名称
    public String Alias;//属性别名
    private AttributeType Type;//属性类型
    private int maxValue = Integer.MAX_VALUE;//属性最大值
    private int minValue = Integer.MIN_VALUE;//属性最小值
    public int maxLength = 8192;//属性的文本的最大长度
    public int Precision;//浮点型字段精度
    public double Step = -1;//属性步长
    public String DefaultValue;//默认值
    public String Tag;//属性类型，XML标签属性
    public boolean IsValid = true;//是否启用此属性
    public String Description;//属性描述
    public boolean CanEdit = true;//字段是否允许编辑
    /**
     * -1 means not yet decided; setType replaces -1 with 0.
     */
    public int IsRequire = -1;//是否是必填字段  0不是 1是
    public boolean IsVisibile = true;  //是否在属性查询结果中显示
    public boolean IsLabel = false;    //是否是标注字段

    private int typeId = -1;//字段类型的默认索引

    public AttributeInfo() {
    }

    /**
     * Any change to the fields read here, or to their order, must be mirrored in writeToParcel,
     * otherwise every later field is read from the wrong bytes.
     */
    protected AttributeInfo(Parcel in) {
        Name = in.readString();
        Alias = in.readString();
        maxValue = in.readInt();
        minValue = in.readInt();
        maxLength = in.readInt();
        Precision = in.readInt();
        Step = in.readDouble();
        DefaultValue = in.readString();
        Tag = in.readString();
        Description = in.readString();
        IsRequire = in.readInt();
        typeId = in.readInt();
        Type = in.readParcelable(AttributeType.class.getClassLoader());
        IsValid = in.readByte() != 0;
        CanEdit = in.readByte() != 0;
        IsVisibile = in.readByte() != 0;
        IsLabel = in.readByte() != 0;
    }

    public void setType(AttributeType type) {
        this.Type = type;
        // type must not be null, because switching on a null enum throws NullPointerException.
        // Float and Int always reset IsRequire to 0. Other types keep an explicit 0 or 1 and only
        // turn -1 into 0.
        switch (type) {
            case Float:
            case Int:
                IsRequire = 0;
                break;
            default:
                if (IsRequire == -1)
                    IsRequire = 0;
        }
    }

    public AttributeType getType() {
        return Type;
    }

    public void setMaxValue(double max) {
        // The cast drops the fraction toward zero and clamps values outside the int range. For
        // example, 3.9 becomes 3, -2.5 becomes -2 and 1e12 becomes Integer.MAX_VALUE.
        this.maxValue = (int) max;
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = (int) minValue;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.Name);
        parcel.writeString(this.Alias);
        parcel.writeInt(this.maxValue);
        parcel.writeInt(this.minValue);
        parcel.writeInt(this.maxLength);
        parcel.writeInt(this.Precision);
        parcel.writeDouble(this.Step);
        parcel.writeString(this.DefaultValue);
        parcel.writeString(this.Tag);
        parcel.writeString(this.Description);
        parcel.writeInt(this.IsRequire);
        parcel.writeInt(this.typeId);
        parcel.writeParcelable(this.Type, i);
        // Booleans are written as single bytes, 1 or 0, and are read back by testing for nonzero.
        parcel.writeByte((byte) (this.IsValid ? 1 : 0));
        parcel.writeByte((byte) (this.CanEdit ? 1 : 0));
        parcel.writeByte((byte) (this.IsVisibile ? 1 : 0));
        parcel.writeByte((byte) (this.IsLabel ? 1 : 0));
    }

    public static final Creator<AttributeInfo> CREATOR = new Creator<AttributeInfo>() {
        @Override
        public AttributeInfo createFromParcel(Parcel in) {
            return new AttributeInfo(in);
        }

        @Override
        public AttributeInfo[] newArray(int size) {
            return new AttributeInfo[size];
        }
    };
}
