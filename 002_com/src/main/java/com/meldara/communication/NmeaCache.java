package com.meldara.communication;

import java.io.Serializable;

/**
 * Base station coordinates the receiver reports (x, y, z), kept between reports.
 */
class NmeaCache implements Serializable, Cloneable {
    public double x;
    public double y;
    public double z;

    @Override
    public Object clone() {
        NmeaCache copy = new NmeaCache();
        copy.x = x;
        copy.y = y;
        copy.z = z;
        return copy;
    }
}
