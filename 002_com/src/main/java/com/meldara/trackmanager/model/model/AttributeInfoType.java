/*
 * Maps each kind of attribute field to a storage type of the GIS database and to a protocol tag
 * string, and resolves a kind back from a tag, a field, an ordinal or a constant name. Parcel
 * writes, parcel reads and formInt all go through the ordinal, so the order of the constants is
 * part of the parcelled form and must stay fixed. When resolving a field, its tag is tried first
 * and its storage type is the fallback.
 */
package com.meldara.trackmanager.model.model;

import EMap.IO_GisDB.IEField;
import EMap.IO_GisDB.IEGisDB_Base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 属性信息字段类型
 */

public enum AttributeInfoType implements Parcelable{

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
    /**
     * Its protocol is only the bare prefix that every other tag also contains. As the last
     * constant, it is the fallback result of the tag, field and name lookups.
     */
    Unkown(IEGisDB_Base.ATT_FIELD_TYPE.ATT_FIELD_TYPE_NULL,"$ZHD$");

    private IEGisDB_Base.ATT_FIELD_TYPE type;
    private String protocol;
    AttributeInfoType(IEGisDB_Base.ATT_FIELD_TYPE type, String protocol) {
        this.type = type;
        this.protocol = protocol;
    }
    public IEGisDB_Base.ATT_FIELD_TYPE getFieldType() {
        return type;
    }
    public String getProtocol() {
        return protocol;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, and createFromParcel turns it back by indexing values().
        // Adding a constant anywhere but the end therefore shifts what already-parcelled values
        // mean.
        dest.writeInt(this.ordinal());
    }
    public static final Parcelable.Creator<AttributeInfoType> CREATOR = new Parcelable.Creator<AttributeInfoType>(){

        @Override
        public AttributeInfoType createFromParcel(Parcel source) {
            return AttributeInfoType.values()[source.readInt()];
        }

        @Override
        public AttributeInfoType[] newArray(int size) {
            return new AttributeInfoType[size];
        }
    };

    public static AttributeInfoType formInt(int key) {
        // An ordinal outside 0 to 13 throws ArrayIndexOutOfBoundsException.
        return AttributeInfoType.values()[key];
    }

    public static AttributeInfoType formProtocol(String protocol) {
        // Returns the first constant, in declaration order, whose protocol occurs anywhere in the
        // given text. A string with no known tag falls through to Unkown, and a string with only
        // the bare prefix matches Unkown itself.
        for(AttributeInfoType t : AttributeInfoType.values()){
            if(protocol.contains(t.protocol)){
                return t;
            }
        }
        return Unkown;
    }

    //当没有写Tag时,根据类型进行判断
    public static AttributeInfoType formProtocol(IEField field) {
        if(field.GetFieldTag() != null && field.GetFieldTag().length() != 0){
            AttributeInfoType result = formProtocol(field.GetFieldTag());
            // An Unkown result from the tag is ignored here so that the storage type below can
            // still give a better match.
            if(result != null && result !=Unkown){
                return result;
            }
        }

        IEGisDB_Base.ATT_FIELD_TYPE filedType = field.GetFieldType();
        switch (filedType){
            case ATT_FIELD_TYPE_STRING:
                return Text;
            case ATT_FIELD_TYPE_LONG:
                return Int;
            case ATT_FIELD_TYPE_DOUBLE:
                return Float;
            case ATT_FIELD_TYPE_DATETIME:
                // All three date-like kinds share the DATETIME storage type, so an untagged one is
                // always read back as Date, never as DateTime or Time. In the same way, untagged
                // strings become Text.
                return Date;
            default:
                return Unkown;
        }
    }

    public static AttributeInfoType parseStringByName(String name){
        for(AttributeInfoType t : AttributeInfoType.values()){
            // Exact, case-sensitive match on the constant name. Unlike valueOf, an unknown or null
            // name gives Unkown instead of throwing.
            if(t.name().equals(name)){
                return t;
            }
        }
        return Unkown;
    }
}
