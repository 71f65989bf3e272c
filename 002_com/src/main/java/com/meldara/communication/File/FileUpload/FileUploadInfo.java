/*
 * Holds the request data for one file upload: content encoding, full path, name, file type,
 * business type and related record id. It carries this data across Android Parcels. The two enums
 * travel as their int values and are mapped back with fromInt on read.
 */
package com.meldara.communication.File.FileUpload;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldara.communication.File.FileType;

/**
 * 提交请求的文件基础信息
 */
public class FileUploadInfo implements Parcelable {
    private String mFileEncoding;
    private String mFileFullPath;
    private String mFileName;
    private FileType mFileType;
    private FileBusinessType mBusinessType;
    private String mRelationRecordGuid;

    /**
     * Leaves every field null; both enum fields must be set before writeToParcel, which
     * dereferences them.
     */
    public FileUploadInfo() {

    }

    public FileUploadInfo(String fileEncoding, String fileFullPath, String fileName, FileType fileType, FileBusinessType businessType, String relationRecordGuid) {
        mFileEncoding = fileEncoding;
        mFileFullPath = fileFullPath;
        mFileName = fileName;
        mFileType = fileType;
        mBusinessType = businessType;
        mRelationRecordGuid = relationRecordGuid;
    }

    /**
     * Must read in the exact order writeToParcel writes: four strings, then the file type int,
     * then the business type int; any mismatch shifts every later field.
     */
    protected FileUploadInfo(Parcel in) {
        mFileEncoding = in.readString();
        mFileFullPath = in.readString();
        mFileName = in.readString();
        mRelationRecordGuid = in.readString();
        mFileType = FileType.fromInt(in.readInt());
        // An int with no matching FileBusinessType comes back as null.
        mBusinessType = FileBusinessType.fromInt(in.readInt());
    }

    public String getFileFullPath() {
        return mFileFullPath;
    }

    public void setFileFullPath(String fileFullPath) {
        mFileFullPath = fileFullPath;
    }

    public String getFileEncoding() {
        return mFileEncoding;
    }

    public void setFileEncoding(String fileEncoding) {
        mFileEncoding = fileEncoding;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public FileType getFileType() {
        return mFileType;
    }

    public void setFileType(FileType fileType) {
        mFileType = fileType;
    }

    public FileBusinessType getBusinessType() {
        return mBusinessType;
    }

    public void setBusinessType(FileBusinessType businessType) {
        mBusinessType = businessType;
    }

    public String getRelationRecordGuid() {
        return mRelationRecordGuid;
    }

    public void setRelationRecordGuid(String relationRecordGuid) {
        mRelationRecordGuid = relationRecordGuid;
    }

    public static final Creator<FileUploadInfo> CREATOR = new Creator<FileUploadInfo>() {
        @Override
        public FileUploadInfo createFromParcel(Parcel in) {
            return new FileUploadInfo(in);
        }

        @Override
        public FileUploadInfo[] newArray(int size) {
            return new FileUploadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both enum fields must be non-null here, because toInt is called on them; the write order
     * must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFileEncoding);
        dest.writeString(mFileFullPath);
        dest.writeString(mFileName);
        dest.writeString(mRelationRecordGuid);
        dest.writeInt(mFileType.toInt());
        dest.writeInt(mBusinessType.toInt());
    }
}
