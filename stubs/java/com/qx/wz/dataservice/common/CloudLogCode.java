// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the status codes kept as cloud logs.
package com.qx.wz.dataservice.common;

public enum CloudLogCode {
    UNKNOWN(0, "unknown"),
    NTRIP_ICY_200_OK(1001, "NTRIP caster answered ICY 200 OK"),
    NTRIP_ALREADY_CONNECT(1002, "NTRIP already connected"),
    NTRIP_FINILLY_CLOSE(1003, "NTRIP connection closed"),
    NTRIP_UNAUTHORIZED(1004, "NTRIP unauthorized"),
    RTCM_SENDGGA(2001, "GGA sent"),
    RTCM_MAX_USER(2002, "NTRIP user limit reached"),
    RTCM_REQUESTMANYTIME(2003, "NTRIP account request failed repeatedly"),
    SAVE_TRACK_FAILURE(2004, "track upload failed");

    private final int mCode;
    private final String mMsg;

    CloudLogCode(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    /** UNKNOWN for a code not listed here. */
    public static CloudLogCode getCloudLog(int code) {
        for (CloudLogCode c : values()) {
            if (c.mCode == code) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
