// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): an unsigned 16-bit little-endian number.
package com.tencent.tmselfupdatesdk.apk.comment;

public final class LittleEndianShort {
    private final int mValue;

    public LittleEndianShort(int value) {
        mValue = value & 0xFFFF;
    }

    public LittleEndianShort(byte[] bytes) {
        mValue = (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8);
    }

    public int getValue() {
        return mValue;
    }

    public byte[] getBytes() {
        return new byte[]{(byte) mValue, (byte) (mValue >> 8)};
    }
}
