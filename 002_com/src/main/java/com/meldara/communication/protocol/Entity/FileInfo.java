package com.meldara.communication.protocol.Entity;

import android.os.Parcel;

/**
 * A file exchanged with the business server (id, name, type, server path, size): the file record
 * of TerminalFile, readable from a Parcel in that order.
 */
public class FileInfo extends TerminalFile {
    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        fileId = in.readString();
        fileName = in.readString();
        fileType = in.readInt();
        fileFullPathOnServer = in.readString();
        fileSize = in.readLong();
    }
}
