/*
 * Callback that receives a new signal value as an int.
 */
package com.meldara.communication.listener;

public interface ISignalListener {
    void onUpdated(int signal);
}
