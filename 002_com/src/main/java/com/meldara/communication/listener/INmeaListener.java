/*
 * Callback that is handed each received NMEA sentence as a String.
 */
package com.meldara.communication.listener;

public interface INmeaListener {
    void onReceived(String nmea);
}
