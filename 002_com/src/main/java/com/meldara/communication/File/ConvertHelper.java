/*
 * Converts ints and longs to and from byte arrays with the least significant byte first. Each
 * public method passes a width of 4 or 8 to read or write.
 */
package com.meldara.communication.File;

/**
 * Number fields of the file transfer packets, least significant byte first.
 */
public class ConvertHelper {
    public static int bytes2IntReverse(byte[] data, int offset) {
        return (int) read(data, offset, 4);
    }

    public static long bytes2LongReverse(byte[] data, int offset) {
        return read(data, offset, 8);
    }

    public static byte[] int2BytesReverse(int value) {
        return write(value, 4);
    }

    public static byte[] long2BytesReverse(long value) {
        return write(value, 8);
    }

    private static long read(byte[] data, int offset, int size) {
        long v = 0;
        // The loop starts at the highest byte and shifts left, so data[offset] lands in the low
        // bits. For example, the bytes 01 02 00 00 read as 513.
        for (int i = size - 1; i >= 0; i--) {
            v = (v << 8) | (data[offset + i] & 0xFF);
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
}
