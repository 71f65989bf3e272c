/*
 * Download record that adds the package size and an array of downloaded package ids to FileInfo.
 */
package com.meldara.communication.File.FileDown;

import android.os.Parcel;

import com.meldara.communication.protocol.Entity.FileInfo;

public class FileDownInfo extends FileInfo {
    public int packageSize;
    public int[] downloadPackageIds;

    public FileDownInfo() {
    }


    protected FileDownInfo(Parcel in) {
        super(in);
    }

}
