/*
 * Lists the kinds of attribute field and pairs each one with a GIS database storage type and a
 * protocol tag string. Several kinds share one storage type; for example, Text, Menu and Image all
 * store strings, so only the tag tells them apart. formProtocol reads a field's tag first and
 * falls back to its storage type. parseStringByName and formInt look up constants by name or by
 * position.
 */
package com.meldara.dicmanager.model;

import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 属性字段的数据类型，包括基本的数据库类型与扩展的数据类型的对应关系
 */
public enum AttributeType implements Parcelable {
    Int(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_LONG,"$ZHD$Int"),
    Float(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DOUBLE,"$ZHD$Float"),
    Text(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$Text"),
    Menu(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$Menu"),
    MultiMenu(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$MultiMenu"),
    DateTime(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME,"$ZHD$DateTime"),
    Time(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME,"$ZHD$Time"),
    Date(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_DATETIME,"$ZHD$Date"),
    Image(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$Image"),
    Audio(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$Audio"),
    Video(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$Video"),
    File(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$File"),
    BlueTooth(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_STRING,"$ZHD$BlueTooth"),
    Unkown(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_NULL,"$ZHD$");

    private IEGisDB_Base.ATT_FIELD_TYPE type;
    private String protocol;

    AttributeType(IEGisDB_Base.ATT_FIELD_TYPE type, String protocol) {
        this.type = type;
        this.protocol = protocol;
    }

    public IEGisDB_Base.ATT_FIELD_TYPE getFieldType(){
        return this.type;
    }
    public String getProtocol(){
        return this.protocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // Only the ordinal is parceled, so reordering the constants changes what an existing
        // parcel decodes to. createFromParcel and formInt index values() directly and throw
        // ArrayIndexOutOfBoundsException for a number out of range.
        dest.writeInt(this.ordinal());
    }
    public static final Parcelable.Creator<AttributeType> CREATOR = new Parcelable.Creator<AttributeType>(){
        @Override
        public AttributeType createFromParcel(Parcel source) {
            return values()[source.readInt()];
        }

        @Override
        public AttributeType[] newArray(int size) {
            return new AttributeType[size];
        }
    };

    public static AttributeType formInt(int nIndex){
        return values()[nIndex];
    }

    public static AttributeType formProtocol(String protocol){
        // The first constant whose tag is contained in the string wins, so declaration order
        // matters. For example, "$ZHD$DateTime" also contains "$ZHD$Date", but it matches DateTime
        // because DateTime is declared first. A null string throws NullPointerException.
        for(AttributeType type:values()){
            if(protocol.contains(type.protocol)){
                return type;
            }
        }
        return Unkown;
    }

    public static AttributeType formProtocol(IEField field){
        AttributeType attrType;
        // A tag that gives no match falls through to the storage type. DATETIME maps to Date,
        // never to DateTime or Time, and STRING maps to Text.
        if(field.GetFieldTag() != null && field.GetFieldTag().length() != 0){
            attrType = formProtocol(field.GetFieldTag());
            if(attrType != null && attrType != Unkown) return attrType;
        }
        switch(field.GetFieldType()){
            case ATT_FIELD_TYPE_LONG:
                attrType = Int;
                break;
            case ATT_FIELD_TYPE_DATETIME:
                attrType = Date;
                break;
            case ATT_FIELD_TYPE_DOUBLE:
                attrType = Float;
                break;
            case ATT_FIELD_TYPE_STRING:
                attrType = Text;
                break;
            default:
                attrType = Unkown;
                break;
        }
        return attrType;
    }
    /**
     * Matches the constant name exactly and case-sensitively; a null or unknown name gives Unkown.
     */
    public static AttributeType parseStringByName(String name){
        for(AttributeType type : values()){
            if(type.name().equals(name)){
                return type;
            }
        }
        return Unkown;
    }
}
