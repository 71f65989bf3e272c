package com.meldara.communication;

/**
 * One satellite of a NovAtel satellite visibility log.
 */
class SatelliteRecord {
    public int prn;
    public double elevation;
    public double azimuth;
    public double snr1;
    public double snr2;
    public SatelliteSystem system = SatelliteSystem.UnKnown;

    public Satellite2 toEntry() {
        return new Satellite2(prn, elevation, azimuth);
    }
}
