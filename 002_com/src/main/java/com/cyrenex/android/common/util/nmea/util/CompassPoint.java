/*
 * Maps each of the four compass points to its one-letter character and back.
 */
package com.cyrenex.android.common.util.nmea.util;

/**
 * The four compass points.
 *
 */
public enum CompassPoint {

    NORTH('N'),
    EAST('E'),
    SOUTH('S'),
    WEST('W');

    private char ch;

    CompassPoint(char ch) {
        this.ch = ch;
    }

    public char toChar() {
        return this.ch;
    }

    public static CompassPoint valueOf(char  c) {
        for (CompassPoint val : CompassPoint.values()) {
            if (val.toChar() == c) {
                return val;
            }
        }

        // Any character other than N, E, S or W falls through to the lookup by name, which throws
        // IllegalArgumentException because no constant has a one-letter name.
        return CompassPoint.valueOf(String.valueOf(c));
    }
}
