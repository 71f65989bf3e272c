package com.cyrenex.android.common.util.nmea.util;

/**
 * The units of measure for quantities such as depth and height.
 *
 */
public enum Units {

    CELSIUS('C'),           // Celsius, used for measuring temperature
    FATHOMS('F'),           // Fathoms
    FEET('f'),              // feet
    KMH('K'),               // kilometers per hour
    KNOT('N'),              // knots
    METER('M');             // meters

    private char ch;

    Units(char ch) {
        this.ch = ch;
    }

    public char toChar () {
        return this.ch;
    }

    /**
     * The match is case-sensitive, which is what separates FATHOMS ('F') from FEET ('f').
     */
    public static Units valueOf(char  c) {
        for (Units val : Units.values()) {
            if (val.toChar() == c) {
                return val;
            }
        }

        // Unmatched characters throw IllegalArgumentException, since no constant has a one-letter
        // name.
        return Units.valueOf(String.valueOf(c));
    }
}
