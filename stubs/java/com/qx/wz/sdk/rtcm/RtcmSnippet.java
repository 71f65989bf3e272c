// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a slice of RTCM bytes handed to listeners.
package com.qx.wz.sdk.rtcm;

public class RtcmSnippet {
    private final byte[] mBuffer;
    private final int mOffset;
    private final int mCount;

    public RtcmSnippet(byte[] buffer, int offset, int count) {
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
