// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): indoor or outdoor location.
package com.cyrenex.android.common.util;

public enum LocationEnum {
    LOCATION_OUTDOOR(0), LOCATION_INDOOR(1);

    private final int mValue;

    LocationEnum(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
