// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the GGA fix-quality field.
package com.cyrenex.android.common.beans;

public enum GpsFixQuality {
    INVALID(0), GPS(1), DGPS(2), PPS(3), RTK(4), FLOAT_RTK(5), ESTIMATED(6), MANUAL(7), SIMULATED(8);

    private final int mValue;

    GpsFixQuality(int value) {
        mValue = value;
    }

    public int toInt() {
        return mValue;
    }

    public static GpsFixQuality valueOf(int value) {
        for (GpsFixQuality q : values()) {
            if (q.mValue == value) {
                return q;
            }
        }
        throw new IllegalArgumentException("fix quality " + value);
    }
}
