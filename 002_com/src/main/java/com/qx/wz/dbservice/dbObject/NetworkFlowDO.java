/*
 * Mirrors one row of the networkFlow table created by WzDBHelper: row id, appKey, device id,
 * ntripUserId, track id, category, flow_size and extra text. Values are set only through the full
 * constructor and read back through getters; the no-argument constructor leaves zeros and nulls.
 */
package com.qx.wz.dbservice.dbObject;

public class NetworkFlowDO {
    private long id;
    private String appKey;
    private String deviceId;
    private long ntripUserId;
    private long trackId;
    private String category;
    private long flowSize;
    private String extra;

    public NetworkFlowDO() {
    }

    public NetworkFlowDO(long id, String appKey, String deviceId, long ntripUserId,
                         long trackId, String category, long flowSize, String extra) {
        this.id = id;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.ntripUserId = ntripUserId;
        this.trackId = trackId;
        this.category = category;
        this.flowSize = flowSize;
        this.extra = extra;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCategory() {
        return category;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtra() {
        return extra;
    }

    public long getFlowSize() {
        return flowSize;
    }

    public long getId() {
        return id;
    }

    public long getNtripUserId() {
        return ntripUserId;
    }

    public long getTrackId() {
        return trackId;
    }
}
