// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the status codes told to RTCM listeners.
package com.qx.wz.sdk.rtcm;

public enum WzRtcmCode {
    QXWZ_STATUS_NTRIP_CONNECTED(1001, "NTRIP connected"),
    QXWZ_STATUS_NTRIP_DISCONNECTED(1002, "NTRIP disconnected"),
    QXWZ_STATUS_NTRIP_RTCM_SUCCESS(1003, "RTCM received"),
    QXWZ_STATUS_NTRIP_UNAUTHORIZED(1004, "NTRIP unauthorized"),
    QXWZ_STATUS_NTRIP_USER_MAX(1005, "NTRIP user limit reached"),
    QXWZ_STATUS_ACQUIRE_NTRIP_USER_FAILURE(1006, "could not get an NTRIP account"),
    QXWZ_STATUS_NETWORK_UNAVAILABLE(1007, "network unavailable"),
    QXWZ_STATUS_RTCM_INITIAL_FAILURE(1008, "RTCM client not ready"),
    QXWZ_STATUS_ILLEGAL_APP_KEY(2001, "illegal app key"),
    QXWZ_STATUS_ILLEGAL_APP_SECRET(2002, "illegal app secret"),
    QXWZ_STATUS_ILLEGAL_DEVICE_ID(2003, "illegal device id"),
    QXWZ_STATUS_ILLEGAL_DEVICE_TYPE(2004, "illegal device type"),
    QXWZ_STATUS_ILLEGAL_GGA(2005, "illegal GGA"),
    QXWZ_STATUS_ILLEGAL_RTCM_LISTENER(2006, "illegal RTCM listener");

    private final int mCode;
    private final String mMessage;

    WzRtcmCode(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
