// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): one cloud log row (stored as JSON).
package com.qx.wz.pop.rpc.dto;

public class CloudLog {
    private final String appKey;
    private final String deviceId;
    private final long trackId;
    private final long time;
    private final String seqNo;
    private final int count;
    private final String msg;
    private final String extra;

    public CloudLog(String appKey, String deviceId, long trackId, long time, String seqNo, int count, String msg,
                    String extra) {
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.trackId = trackId;
        this.time = time;
        this.seqNo = seqNo;
        this.count = count;
        this.msg = msg;
        this.extra = extra;
    }
}
