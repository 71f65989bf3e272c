/*
 * Callback that is handed the received satellites as a concurrent map of Satellite objects keyed
 * by Integer.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.Satellite;

import java.util.concurrent.ConcurrentHashMap;

public interface ISatelliteListener {
    void onReceived(ConcurrentHashMap<Integer, Satellite> satellites);
}
