/*
 * GPS, GLONASS, SBAS, GALILEO and BDS systems, plus UNKNOWN.
 */
package com.meldara.communication.object;

public enum EnumSatelliteType {
    GPS, GLONASS, SBAS, GALILEO, BDS, UNKNOWN;
}
