// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): the RTCM client interface.
package com.qx.wz.sdk.rtcm;

import com.qx.wz.exception.WzException;

import java.util.Map;

public interface WzRtcmManager {
    WzRtcmAccount getRtcmAccount();

    void requestRtcmUpdate(WzRtcmListener listener, double latitude, double longitude, Map<String, String> requestMap)
            throws WzException;

    void sendGGA(double latitude, double longitude) throws WzException;

    void sendGGA(String ggaStr) throws WzException;

    void removeUpdate(WzRtcmListener listener);

    void close();
}
