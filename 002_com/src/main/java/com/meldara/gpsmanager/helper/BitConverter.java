package com.meldara.gpsmanager.helper;

import java.io.UnsupportedEncodingException;

/**
 * Byte conversions for binary commands and files. The one-argument forms are little-endian; the
 * two-argument forms take an order flag: -1 little-endian, any other value big-endian.
 */
public class BitConverter {

    private static byte[] bytes(long value, int size, int order) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[order == -1 ? i : size - 1 - i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    /** A char goes out as one byte, as the one-byte dBase field type needs. */
    public static byte[] getBytes(char value) {
        return new byte[]{(byte) value};
    }

    public static byte[] getBytes(short value) {
        return bytes(value, 2, -1);
    }

    public static byte[] getBytes(short value, int order) {
        return bytes(value, 2, order);
    }

    public static byte[] getBytes(int value) {
        return bytes(value, 4, -1);
    }

    public static byte[] getBytes(int value, int order) {
        return bytes(value, 4, order);
    }

    public static byte[] getBytes(long value) {
        return bytes(value, 8, -1);
    }

    public static byte[] getBytes(long value, int order) {
        return bytes(value, 8, order);
    }

    public static byte[] getBytes(float value) {
        return bytes(Float.floatToIntBits(value), 4, -1);
    }

    public static byte[] getBytes(float value, int order) {
        return bytes(Float.floatToIntBits(value), 4, order);
    }

    public static byte[] getBytes(double value) {
        return bytes(Double.doubleToLongBits(value), 8, -1);
    }

    public static byte[] getBytes(double value, int order) {
        return bytes(Double.doubleToLongBits(value), 8, order);
    }

    public static byte[] getBytes(String value, String charsetName) {
        try {
            return value.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return value.getBytes();
        }
    }

    public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
        System.arraycopy(src, srcPos, dest, destPos, length);
    }
}
