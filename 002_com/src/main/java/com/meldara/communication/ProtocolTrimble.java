package com.meldara.communication;

import android.os.Handler;

import java.util.Map;

/**
 * Protocol for Trimble boards, which report plain NMEA like ProtocolNmea. swapAxes marks output
 * whose axes still come swapped; configure clears it once the settings are written.
 */
class ProtocolTrimble extends ProtocolNmea {
    public boolean swapAxes = false;

    public ProtocolTrimble(BaseCommunication communication, Handler handler) {
        super(communication, handler);
    }

    /** True once the board has reported the satellites of its GNSS configuration. */
    public boolean hasGnssConfig() {
        Map<?, ?> satellites = getData().getSatellites().value;
        return satellites != null && !satellites.isEmpty();
    }
}
