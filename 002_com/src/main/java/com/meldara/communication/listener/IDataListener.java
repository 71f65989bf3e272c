/*
 * Callback that is handed each received chunk of raw bytes as an array.
 */
package com.meldara.communication.listener;

public interface IDataListener {
    void onReceived(byte[] data);
}
