// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a queued status log: its
// code and the time it happened.
package com.qx.wz.sdk.rtcm;

import java.util.Date;

public class LogEntry {
    public int code;
    public Date content;
}
