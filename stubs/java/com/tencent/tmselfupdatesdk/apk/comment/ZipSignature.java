// Stand-in for the Tencent app-store self-update SDK (not served; a host that is not rebuilt): a 4-byte ZIP record signature, little-endian.
package com.tencent.tmselfupdatesdk.apk.comment;

public final class ZipSignature {
    private final long mValue;

    public ZipSignature(long value) {
        mValue = value;
    }

    public byte[] getBytes() {
        return new byte[]{(byte) mValue, (byte) (mValue >> 8), (byte) (mValue >> 16), (byte) (mValue >> 24)};
    }
}
