// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): NMEA (d)ddmm.mmmm to decimal degrees.
package com.cyrenex.android.common.util;

public class NmeaLocationConversion {
    public static double nmeaToDot(String nmea) {
        double value = Double.parseDouble(nmea.trim());
        double degrees = Math.floor(value / 100);
        return degrees + (value - degrees * 100) / 60.0;
    }
}
