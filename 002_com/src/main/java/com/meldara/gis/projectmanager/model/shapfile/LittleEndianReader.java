/*
 * Decodes signed 16-bit and 32-bit integers and IEEE 754 doubles from byte arrays stored least
 * significant byte first.
 */
package com.meldara.gis.projectmanager.model.shapfile;

public class LittleEndianReader {
    public LittleEndianReader() {
    }

    public static int readShort(byte[] bytes) {
        // Byte 1 stays signed, so the result runs from -32768 to 32767; masking byte 0 stops its
        // sign spreading. E.g. {0x34, 0x12} gives 4660.
        return bytes[1] << 8 | 255 & bytes[0];
    }

    public static int readInt(byte[] bytes) {
        return bytes[3] << 24 | (255 & bytes[2]) << 16 | (255 & bytes[1]) << 8 | 255 & bytes[0];
    }

    public static int readInt(byte[] bytes, int offset) {
        // Reads offset through offset+3, so the array must reach that far.
        return bytes[offset + 3] << 24 | (255 & bytes[offset + 2]) << 16 | (255 & bytes[offset + 1]) << 8 | 255 & bytes[offset];
    }


    public static double readDouble(byte[] bytes) {
        // The eight bytes form the raw 64-bit pattern handed to longBitsToDouble.
        return Double.longBitsToDouble((long)bytes[7] << 56 | (long)(255 & bytes[6]) << 48 | (long)(255 & bytes[5]) << 40 | (long)(255 & bytes[4]) << 32 | (long)(255 & bytes[3]) << 24 | (long)(255 & bytes[2]) << 16 | (long)(255 & bytes[1]) << 8 | (long)(255 & bytes[0]));
    }

    public static double readDouble(byte[] bytes, int offset) {
        return Double.longBitsToDouble((long)bytes[offset + 7] << 56 | (long)(255 & bytes[offset + 6]) << 48 | (long)(255 & bytes[offset + 5]) << 40 | (long)(255 & bytes[offset + 4]) << 32 | (long)(255 & bytes[offset + 3]) << 24 | (long)(255 & bytes[offset + 2]) << 16 | (long)(255 & bytes[offset + 1]) << 8 | (long)(255 & bytes[offset]));
    }

    public static void main(String[] args) {
        new LittleEndianReader();
    }

}
