package com.meldara.controlset.adapter;

import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.picker.FileUtils;

import java.io.File;

/**
 * A media file row: name, modification time and size of the file at the path. The icon string is
 * empty, so the list's own icon is used.
 */
public class MediaFile {
    private final File mFile;
    private String mFileIco = "";

    public MediaFile(String path) {
        mFile = new File(path);
    }

    public String getFileIco() {
        return mFileIco;
    }

    public void setFileIco(String fileIco) {
        mFileIco = fileIco == null ? "" : fileIco;
    }

    public String getFileName() {
        return mFile.getName();
    }

    public String getMediaCreateTime() {
        return DateConvert.getNameFormDate(mFile.getAbsolutePath());
    }

    public String getFileSize() {
        return mFile.exists() ? FileUtils.formatFileSize(FileUtils.getFileSize(mFile)) : "";
    }

    @Override
    public String toString() {
        return mFile.getAbsolutePath();
    }
}
