/*
 * Contract that maps a file path to a unique identifier string.
 */
package com.meldara.communication.File.FileUpload;

public interface IFileIdentification {
    String getFileUniqueId(String filePath);
}
