/*
 * Converts between byte arrays and integer or floating-point fields. The private read assembles a
 * value from bytes in either order, and write splits a value into little-endian bytes. The public
 * methods only pick a width and reinterpret the result.
 */
package com.meldara.communication;

/**
 * Reads and writes the receiver's binary fields. Values are little-endian unless a method says
 * otherwise.
 */
class ByteReader {

    /**
     * Takes the most significant byte first: for {0x34, 0x12} little-endian with size 2 it reads
     * 0x12 then 0x34, giving 0x1234. The result is never negative for sizes up to 4.
     */
    private static long read(byte[] data, int offset, int size, boolean bigEndian) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            int b = data[offset + (bigEndian ? i : size - 1 - i)] & 0xFF;
            v = (v << 8) | b;
        }
        return v;
    }

    private static byte[] write(long value, int size) {
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    /**
     * The cast restores the sign, so bytes FF FF give -1 here but 65535 from readInt.
     */
    public static short readShort(byte[] data, int offset) {
        return (short) read(data, offset, 2, false);
    }

    /** An unsigned 16-bit field, as the receiver's length, date and time fields are. */
    public static int readInt(byte[] data, int offset) {
        return (int) read(data, offset, 2, false);
    }

    public static int readInt(byte[] data, int offset, boolean bigEndian) {
        // Unlike the two-byte readInt, the cast to int can make a value above 0x7FFFFFFF negative.
        return (int) read(data, offset, 4, bigEndian);
    }

    /** An unsigned 32-bit field (file lengths, CRCs, milliseconds of the week). */
    public static long readLong(byte[] data, int offset) {
        return read(data, offset, 4, false);
    }

    public static float readFloat(byte[] data, int offset) {
        return Float.intBitsToFloat((int) read(data, offset, 4, false));
    }

    public static double readDouble(byte[] data, int offset) {
        return Double.longBitsToDouble(read(data, offset, 8, false));
    }

    public static byte[] shortToBytes(short value) {
        return write(value, 2);
    }

    public static byte[] intToBytes(int value) {
        return write(value, 4);
    }

    public static byte[] toBytes(int value) {
        return write(value, 4);
    }

    public static byte[] toBytes(double value) {
        return write(Double.doubleToLongBits(value), 8);
    }

    /**
     * Flips the byte order in place, for example to turn write's little-endian output into
     * big-endian.
     */
    public static void reverse(byte[] data) {
        for (int i = 0, j = data.length - 1; i < j; i++, j--) {
            byte t = data[i];
            data[i] = data[j];
            data[j] = t;
        }
    }
}
