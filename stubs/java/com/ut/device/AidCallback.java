// Stand-in for the device-id SDK (com.utsdk / com.ut.device; not served, a host that is not rebuilt): receives the result of an asynchronous aid request.
package com.ut.device;

public interface AidCallback {
    void onAidEventChanged(int eventId, String aid);
}
