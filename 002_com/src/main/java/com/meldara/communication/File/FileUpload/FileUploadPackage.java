/*
 * Holds one package's place within an upload, namely file id, byte offset, package size and
 * package index, and can be written to and rebuilt from an Android Parcel.
 */
package com.meldara.communication.File.FileUpload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于传递文件上传包的实体
 */
class FileUploadPackage implements Parcelable {

    private String mFileId;
    private long mOffset = 0;
    private int mPackageSize = 0;
    private int mPackageIndex = 0;
    public FileUploadPackage() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them (string, long, int, int);
     * changing one order without the other mixes up the values.
     */
    protected FileUploadPackage(Parcel in) {
        mFileId = in.readString();
        mOffset = in.readLong();
        mPackageSize = in.readInt();
        mPackageIndex = in.readInt();
    }

    /**
     * The offset arrives as an int and is widened to long, so offsets past Integer.MAX_VALUE need
     * setOffset.
     */
    public FileUploadPackage(String fileId, int offset, int packageSize, int packageIndex) {
        this.mFileId = fileId;
        this.mOffset = offset;
        this.mPackageSize = packageSize;
        this.mPackageIndex = packageIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileId);
        dest.writeLong(mOffset);
        dest.writeInt(mPackageSize);
        dest.writeInt(mPackageIndex);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<FileUploadPackage> CREATOR = new Creator<FileUploadPackage>() {
        @Override
        public FileUploadPackage createFromParcel(Parcel in) {
            return new FileUploadPackage(in);
        }

        @Override
        public FileUploadPackage[] newArray(int size) {
            return new FileUploadPackage[size];
        }
    };

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }


    public long getOffset() {
        return mOffset;
    }

    public void setOffset(long offset) {
        mOffset = offset;
    }

    public int getPackageSize() {
        return mPackageSize;
    }

    public void setPackageSize(int packageSize) {
        mPackageSize = packageSize;
    }

    public int getPackageIndex() {
        return mPackageIndex;
    }

    public void setPackageIndex(int packageIndex) {
        mPackageIndex = packageIndex;
    }
}
