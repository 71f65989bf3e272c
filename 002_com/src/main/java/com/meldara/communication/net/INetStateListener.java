/*
 * Callbacks for connection errors, a completed open, and a close with its code and reason.
 */
package com.meldara.communication.net;

public interface INetStateListener
{
    public void onError(Exception e);

    public void onOpen();

    public void onClose(int code, String reason, boolean host);
}
