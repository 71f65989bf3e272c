/*
 * Callbacks for one incoming file: start, progress updates, then completion with its path, a
 * success flag and error text.
 */
package com.meldara.communication.File;

public interface IReceiveFileListener
{
    void start(String fileId);

    void downloadProgress(String fileId, int progress);

    void downloadComplete(String fileId, String filePath, boolean isSucceed, String errorMessage);

}
