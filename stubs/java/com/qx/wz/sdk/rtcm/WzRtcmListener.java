// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): receives RTCM data and status.
package com.qx.wz.sdk.rtcm;

public interface WzRtcmListener {
    void onRtcmDatachanged(RtcmSnippet snippet);

    void onStatusChanaged(int statusCode, String message);
}
