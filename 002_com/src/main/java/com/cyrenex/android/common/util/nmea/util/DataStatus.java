package com.cyrenex.android.common.util.nmea.util;

/**
 * An enum used to indicate if GPS data is valid or void
 *
 */
public enum DataStatus {
    ACTIVE ('A'),   //data valid
    VOID   ('V');   //checksum fail, data void, receiver warning

    //original NMEA character
    private final char character;

    //constructor
    DataStatus (char character) {
        this.character = character;
    }

    public char toChar ( ) {
        return this.character;
    }

    public static DataStatus valueOf(char  c) {
        for (DataStatus val : DataStatus.values()) {
            if (val.toChar() == c) {
                return val;
            }
        }

        // No constant has a one-letter name, so any character other than 'A' or 'V' throws
        // IllegalArgumentException.
        return DataStatus.valueOf(String.valueOf(c));
    }
}
