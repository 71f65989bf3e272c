package com.meldara.communication;

/**
 * ValueUtils under the name the protocol parsers use, with the parsers' own names for three of
 * its conversions.
 */
class ParseUtils extends ValueUtils {

    /** NMEA ddmm.mmmm (latitude) or dddmm.mmmm (longitude) to radians. */
    public static double parseDegree(String numberWithoutDot, boolean latitude) {
        return parseCoordinate(numberWithoutDot, latitude);
    }

    /** Ellipsoidal height: GGA altitude plus the geoid undulation. */
    public static double correctHeight(double height, double undulation) {
        return add2(height, undulation);
    }

    public static double toDouble(String str) {
        return parseDouble(str);
    }
}
