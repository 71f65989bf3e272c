/*
 * Callback that is handed each received position as a GpsPoint object.
 */
package com.meldara.communication.listener;

import com.meldara.communication.object.GpsPoint;

public interface IPositionListener {
    void onReceived(GpsPoint point);
}
