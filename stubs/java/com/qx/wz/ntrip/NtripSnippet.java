// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a slice of received RTCM bytes.
package com.qx.wz.ntrip;

public class NtripSnippet {
    private final byte[] mBuffer;
    private final int mOffset;
    private final int mCount;

    public NtripSnippet(byte[] buffer, int offset, int count) {
        mBuffer = buffer;
        mOffset = offset;
        mCount = count;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }

    public int getOffset() {
        return mOffset;
    }

    public int getCount() {
        return mCount;
    }
}
