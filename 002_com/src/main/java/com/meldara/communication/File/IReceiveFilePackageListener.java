/*
 * Callback giving the outcome of one received package: its number, size, success flag and error
 * text.
 */
package com.meldara.communication.File;

public interface IReceiveFilePackageListener
{
    void downPackageProgress(int packageNo, long packageSize, boolean isSucceed, String errorMessage);
}
