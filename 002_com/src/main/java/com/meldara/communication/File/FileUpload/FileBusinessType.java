/*
 * Lists the business categories of an uploaded file and maps each to a fixed int, which
 * FileUploadInfo writes to a Parcel.
 */
package com.meldara.communication.File.FileUpload;

/**
 * 文件的业务类型
 */
public enum  FileBusinessType {
    None(0),                // 空
    Alone(1),                // 单独个文件
    AssociationRecord(2);   // 关联到某条记录

    private int mValue = 0;

    FileBusinessType(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    /**
     * Returns null for an int that matches no constant.
     */
    public static FileBusinessType fromInt(int value) {
        for (FileBusinessType vok : FileBusinessType.values()) {
            if (vok.toInt() == value) {
                return vok;
            }
        }
        return null;
    }

    /**
     * A null argument throws a NullPointerException.
     */
    public static String toString(FileBusinessType businessType) {
        return businessType.name();
    }

    /**
     * Enum.valueOf throws IllegalArgumentException for an unknown name.
     */
    public static FileBusinessType fromString(String typeName) {
        return FileBusinessType.valueOf(typeName);
    }
}
