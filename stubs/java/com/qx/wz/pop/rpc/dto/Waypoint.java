// Stand-in for the QianXun network-RTK SDK (com.qx.wz; not served, a host that is not rebuilt): one location row (stored as JSON).
package com.qx.wz.pop.rpc.dto;

public class Waypoint {
    private final String appKey;
    private final String deviceId;
    private final long trackId;
    private final long locationTime;
    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float speed;
    private final float bearing;
    private final long createTime;
    private final int fixQuality;
    private final int satellitesInUse;
    private final int beidouInUse;
    private final int cn0GreatThan40;
    private final double horizontalDilution;
    private final int dgpsAge;
    private final String qualityFlag;
    private final String errorFlag;
    private final int gnssCpu;
    private final int insCpu;
    private final int liveCount;
    private final String source;
    private final String accuracyRange;
    private final String extra;

    public Waypoint(String appKey, String deviceId, long trackId, long locationTime, double latitude, double longitude,
                    double altitude, float speed, float bearing, long createTime, int fixQuality, int satellitesInUse,
                    int beidouInUse, int cn0GreatThan40, double horizontalDilution, int dgpsAge, String qualityFlag,
                    String errorFlag, int gnssCpu, int insCpu, int liveCount, String source, String accuracyRange,
                    String extra) {
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.trackId = trackId;
        this.locationTime = locationTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.speed = speed;
        this.bearing = bearing;
        this.createTime = createTime;
        this.fixQuality = fixQuality;
        this.satellitesInUse = satellitesInUse;
        this.beidouInUse = beidouInUse;
        this.cn0GreatThan40 = cn0GreatThan40;
        this.horizontalDilution = horizontalDilution;
        this.dgpsAge = dgpsAge;
        this.qualityFlag = qualityFlag;
        this.errorFlag = errorFlag;
        this.gnssCpu = gnssCpu;
        this.insCpu = insCpu;
        this.liveCount = liveCount;
        this.source = source;
        this.accuracyRange = accuracyRange;
        this.extra = extra;
    }
}
