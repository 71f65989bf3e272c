package com.meldara.communication;

import java.io.Serializable;

/**
 * A satellite of a position solution (PRN, elevation and azimuth in degrees), also used for one
 * residual point of an RTCM 1023 grid.
 */
class Satellite2 implements Serializable {
    public int prn;
    public double elevation;
    public double azimuth;
    public double latitudeResidual;
    public double longitudeResidual;
    public double heightResidual;

    public Satellite2() {
    }

    public Satellite2(int prn, double elevation, double azimuth) {
        this.prn = prn;
        this.elevation = elevation;
        this.azimuth = azimuth;
    }
}
