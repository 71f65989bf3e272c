package com.meldara.communication;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracked signals of the last tracking status log.
 */
class ConnectTask {
    public List<SatelliteSignal> signals = new ArrayList<>();
}
