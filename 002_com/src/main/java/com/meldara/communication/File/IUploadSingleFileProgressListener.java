/*
 * Callbacks for uploading one file in numbered packages: a start with package count and size,
 * progress per package with a percentage, then completion with a success flag.
 */
package com.meldara.communication.File;

public interface IUploadSingleFileProgressListener
{
    void start(String fileId, String rfid, int packageNumber, long packageSize);

    void uploadProgress(String rfid, String fileId, long packageSize, int packageNo, int totalPackageNum, int
            sendedPackageNum, int percentage, long receivedFileSize);

    void uploadComplete(String rfid, String evertId, boolean isSucceed, String errorMessage);
}
