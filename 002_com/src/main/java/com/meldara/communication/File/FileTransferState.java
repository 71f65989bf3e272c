/*
 * Lists the upload and download stages of a file transfer, each tied to a fixed integer code from
 * 0 to 12 that toInt returns; Uploading, for example, gives 3.
 */
package com.meldara.communication.File;

import java.io.Serializable;

public enum FileTransferState implements Serializable
{
    Nothing(0),

    NotUpload(1),

    StartUpload(2),

    Uploading(3),

    UploadPause(4),

    UploadResume(5),

    Uploaded(6),

    NotDownload(7),

    StartDownload(8),

    Downloading(9),

    DownloadPause(10),

    DownloadResume(11),

    Downloaded(12);

    private int mValue = 0;

    FileTransferState(int value)
    {
        mValue = value;
    }

    public int toInt()
    {
        return mValue;
    }
}
