// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): a queued status log.
package com.qx.wz.sdk.rtcm;

public class LogEntry {
    public int code;
    public String content;
}
