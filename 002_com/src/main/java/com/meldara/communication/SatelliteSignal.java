package com.meldara.communication;

/**
 * One tracked satellite of a NovAtel tracking status log: C/N0 per frequency and health.
 */
class SatelliteSignal implements Cloneable {
    public int prn;
    public SatelliteSystem system = SatelliteSystem.UnKnown;
    public float snr;
    public float noiseL2;
    public float noiseL3;
    public SatHealthStatus healthA = SatHealthStatus.UNKNOWN;
    public SatHealthStatus healthB = SatHealthStatus.UNKNOWN;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
