/*
 * Callback that receives each raw text frame as a string.
 */
package com.meldara.communication.net;

public interface IReceiveListener
{
    public void onReceive(String data);
}
