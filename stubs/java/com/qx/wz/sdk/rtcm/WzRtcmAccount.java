// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the NTRIP account shown to the app.
package com.qx.wz.sdk.rtcm;

public class WzRtcmAccount {
    private long wzNtripUserId;
    private String wzNtripUserName;
    private String wzNtripPassword;

    public long getWzNtripUserId() {
        return wzNtripUserId;
    }

    public void setWzNtripUserId(long id) {
        wzNtripUserId = id;
    }

    public String getWzNtripUserName() {
        return wzNtripUserName;
    }

    public void setWzNtripUserName(String name) {
        wzNtripUserName = name;
    }

    public String getWzNtripPassword() {
        return wzNtripPassword;
    }

    public void setWzNtripPassword(String password) {
        wzNtripPassword = password;
    }
}
