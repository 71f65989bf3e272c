/*
 * Mutable record for one log entry, holding app and device identity strings, a log type and
 * content, an extra string, and three long fields; every accessor just reads or writes one field,
 * with no checks or defaults.
 */
package com.qx.wz.pop.rpc.dto;

public class SdkLogInfo {
    /**
     * The String fields start as null and stay null unless their setter runs.
     */
    private String appKey;
    private String deviceType;
    private String deviceSystemVersion;
    private String deviceId;
    private String appPackName;
    private String appVersion;
    private String logType;
    private String logContent;
    private String extra;
    /**
     * id, trackId and logTime are primitive longs, so a new instance holds 0 in each, and a caller
     * can't tell an unset value from a real zero.
     */
    private long id;
    private long trackId;
    private long logTime;

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppPackName() {
        return this.appPackName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceSystemVersion() {
        return this.deviceSystemVersion;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * extra is a free-form string; nothing here parses or validates it.
     */
    public String getExtra() {
        return this.extra;
    }

    public long getId() {
        return this.id;
    }

    public String getLogContent() {
        return this.logContent;
    }

    /**
     * Returns the raw stored value; no unit or conversion is applied here.
     */
    public long getLogTime() {
        return this.logTime;
    }

    public String getLogType() {
        return this.logType;
    }

    public long getTrackId() {
        return this.trackId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppPackName(String appPackName) {
        this.appPackName = appPackName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSystemVersion(String deviceSystemVersion) {
        this.deviceSystemVersion = deviceSystemVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }

    public void setLogTime(long logTime) {
        this.logTime = logTime;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }
}
