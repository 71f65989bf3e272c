package com.meldara.communication;

import java.io.Serializable;

/**
 * Three time-sync values of the receiver's network settings, as the $$IB block carries them.
 */
class TimeSyncConfig implements Serializable, Cloneable {
    public double x;
    public double y;
    public double z;

    @Override
    public Object clone() {
        TimeSyncConfig copy = new TimeSyncConfig();
        copy.x = x;
        copy.y = y;
        copy.z = z;
        return copy;
    }
}
