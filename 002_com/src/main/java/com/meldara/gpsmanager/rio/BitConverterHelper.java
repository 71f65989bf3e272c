package com.meldara.gpsmanager.rio;

import com.meldara.gpsmanager.helper.BitConverter;

/**
 * Int to bytes, most significant byte first.
 */
class BitConverterHelper {
    static byte[] intTobyteArray(int value) {
        return BitConverter.getBytes(value, 0);
    }
}
