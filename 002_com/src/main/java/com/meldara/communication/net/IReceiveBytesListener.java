/*
 * Callback that receives the payload of each binary frame.
 */
package com.meldara.communication.net;

public interface IReceiveBytesListener
{
    public void onReceive(byte[] data);
}
