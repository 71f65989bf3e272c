/*
 * Holds a local id, a remote track id and a JSON string. They are set only through the full
 * constructor and read back by getters; the no-argument constructor leaves zeros and null.
 */
package com.qx.wz.dbservice.dbObject;

public class TrackDO {
    private long id;
    private long remoteTrackId;
    private String jsonValue;

    public TrackDO() {
    }

    public TrackDO(long id, long remoteTrackId, String jsonValue) {
        this.id = id;
        this.remoteTrackId = remoteTrackId;
        this.jsonValue = jsonValue;
    }

    public long getId() {
        return id;
    }

    public String getJsonValue() {
        return jsonValue;
    }

    public long getRemoteTrackId() {
        return remoteTrackId;
    }
}
