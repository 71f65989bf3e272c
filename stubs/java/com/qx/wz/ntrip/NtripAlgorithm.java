// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the SDK's NTRIP session. The QianXun caster is not here: start() opens no connection,
// no GGA is sent (getSendGGAStatus stays false) and no RTCM arrives.
package com.qx.wz.ntrip;

import android.content.Context;

public class NtripAlgorithm {
    private NtripChangedCallback mCallback;

    public NtripAlgorithm(Context context, WzNtripSetting setting, double latitude, double longitude) {
    }

    public void setChangedCallback(NtripChangedCallback callback) {
        mCallback = callback;
    }

    public void start() {
    }

    public void stop() {
        mCallback = null;
    }

    public void sendGga(double latitude, double longitude) {
    }

    public boolean getSendGGAStatus() {
        return false;
    }
}
