// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): NTRIP data, status and errors.
package com.qx.wz.ntrip;

import com.qx.wz.exception.WzException;

public interface NtripChangedCallback {
    void onRtcmDatachanged(NtripSnippet snippet);

    void onErrorChanged(String errorMessage, WzException exception);

    void onStatusChanged(int statusCode, String msg);

    void getGGA(String ggaMessage);
}
