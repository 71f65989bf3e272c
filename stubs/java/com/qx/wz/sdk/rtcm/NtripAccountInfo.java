// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the NTRIP account in use.
package com.qx.wz.sdk.rtcm;

public class NtripAccountInfo {
    private final long mUserId;
    private final String mUserName;
    private final String mPassword;

    public NtripAccountInfo(long userId, String userName, String password) {
        mUserId = userId;
        mUserName = userName;
        mPassword = password;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getPassword() {
        return mPassword;
    }
}
