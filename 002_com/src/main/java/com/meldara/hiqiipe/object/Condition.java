/*
 * Carries one query condition as four public fields and makes it Parcelable so it can travel in an
 * Intent or Bundle.
 */
package com.meldara.hiqiipe.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 条件查询的一个条件: 字段名, 字段类型, 运算符, 字段值
 */
public class Condition implements Parcelable {
    public String fieldName;
    public int fieldType;
    public String operator;
    public String fieldValue;

    public Condition(String fieldName, int fieldType, String operator, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.operator = operator;
        this.fieldValue = fieldValue;
    }

    /**
     * Reads in the exact order writeToParcel writes: string, int, string, string; changing one
     * side without the other shifts every later field.
     */
    protected Condition(Parcel in) {
        fieldName = in.readString();
        fieldType = in.readInt();
        operator = in.readString();
        fieldValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldName);
        dest.writeInt(fieldType);
        dest.writeString(operator);
        dest.writeString(fieldValue);
    }

    @Override
    public int describeContents() {
        // Zero: the object holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable framework uses this static CREATOR to rebuild single instances and arrays on
     * the receiving side.
     */
    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
