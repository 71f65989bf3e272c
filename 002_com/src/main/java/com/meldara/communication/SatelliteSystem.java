package com.meldara.communication;

/**
 * Constellation of a tracked satellite.
 */
enum SatelliteSystem {
    GPS, GLONASS, SBAS, GALILEO, BD2, QZSS, UnKnown
}
