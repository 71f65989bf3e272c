package com.meldara.communication.object;

/**
 * Receiver work mode; the value is the code the receiver uses in its $$SW reply.
 */
public enum EnumWorkMode {
    BaseStation, RoverStation, StaticStation, RoverStaticStation;

    public static EnumWorkMode forValue(int index) {
        return index >= 0 && index < values().length ? values()[index] : RoverStation;
    }

    public int getValue() {
        return ordinal();
    }
}
