package com.meldara.communication.object;

/**
 * Data link of the receiver; the value is the code the receiver uses in its $$SW reply.
 */
public enum EnumDataLinkMode {
    HpcNetwork, GPRS, InnerUHF, OuterDataLink, ThirdGeneration;

    public static EnumDataLinkMode forValue(int index) {
        return index >= 0 && index < values().length ? values()[index] : HpcNetwork;
    }

    public int getValue() {
        return ordinal();
    }
}
