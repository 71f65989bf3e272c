/*
 * Callback that is given an updated data transfer speed as a long value.
 */
package com.meldara.communication.listener;

public interface IDataTransSpeedListener {
    void onUpdated(long speed);
}
