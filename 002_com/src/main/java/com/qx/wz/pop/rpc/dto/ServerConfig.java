/*
 * Mutable settings object holding switches for location and log uploads, their intervals and
 * minimum distances, a log level, and two GGA timing values. The no-arg constructor leaves every
 * field at its Java default except userSetGGATime, which starts at 5000. The ten-argument
 * constructor sets every field except sendGGASendTime. Accessors read and write single fields with
 * no range checks, and toString prints all eleven fields.
 */
package com.qx.wz.pop.rpc.dto;

/**
 *
 * 服务端下发配置参数
 *
 */

public class ServerConfig extends BaseServerConfig {
    private boolean needUploadLocation;//是否需要上报位置信息
    private long quickUploadLocationSecond;//移动速度快的省电时咯
    private long slowUploadLocationSecond;//慢
    private long uploadLocationSecond;//正常
    private boolean needUploadLog;//是否需要上报日志
    private long uploadLogSecond;//上报间隔时间
    /**
     * Null until set; a null level prints as "null" in toString.
     */
    private LogLevel uploadLogLevel;//上报的日志等级
    private float quickUploadMinDistance;//移动速度快的省电时咯
    private float slowUploadMinDistance;//慢
    /**
     * The field initializer runs before either constructor body, so the ten-argument constructor
     * overwrites this 5000 with its argument, even when that argument is 0.
     */
    private long userSetGGATime = 5 * 1000;//用户未开启发送GGA情况下默认每5s给服务端一次GGA，单位ms
    /**
     * Neither constructor sets this, so it stays 0 until setSendGGASendTime is called.
     */
    private long sendGGASendTime;//用户开启发送GGA并且收到服务端GGA后发送给服务端的间隔


    public ServerConfig() {

    }

    /**
     * Arguments follow the order of the field declarations, skipping sendGGASendTime; because
     * several arguments share the long or float type, swapping two of them still compiles.
     */
    public ServerConfig(boolean needUploadLocation, long quickUploadLocationSecond, long slowUploadLocationSecond, long uploadLocationSecond, boolean needUploadLog, long uploadLogSecond, LogLevel uploadLogLevel, float quickUploadMinDistance, float slowUploadMinDistance, long userSetGGATime) {
        this.needUploadLocation = needUploadLocation;
        this.quickUploadLocationSecond = quickUploadLocationSecond;
        this.slowUploadLocationSecond = slowUploadLocationSecond;
        this.uploadLocationSecond = uploadLocationSecond;
        this.needUploadLog = needUploadLog;
        this.uploadLogSecond = uploadLogSecond;
        this.uploadLogLevel = uploadLogLevel;
        this.quickUploadMinDistance = quickUploadMinDistance;
        this.slowUploadMinDistance = slowUploadMinDistance;
        this.userSetGGATime = userSetGGATime;
    }

    public long getQuickUploadLocationSecond() {
        return quickUploadLocationSecond;
    }

    /**
     * The float distances default to 0.0f, and any float passed in, negative values included, is
     * stored as given.
     */
    public float getQuickUploadMinDistance() {
        return quickUploadMinDistance;
    }

    public long getSendGGASendTime() {
        return sendGGASendTime;
    }

    public long getSlowUploadLocationSecond() {
        return slowUploadLocationSecond;
    }

    public float getSlowUploadMinDistance() {
        return slowUploadMinDistance;
    }

    public long getUploadLocationSecond() {
        return uploadLocationSecond;
    }

    public LogLevel getUploadLogLevel() {
        return uploadLogLevel;
    }

    public long getUploadLogSecond() {
        return uploadLogSecond;
    }

    public long getUserSetGGATime() {
        return userSetGGATime;
    }

    public boolean isNeedUploadLocation() {
        return needUploadLocation;
    }

    public boolean isNeedUploadLog() {
        return needUploadLog;
    }

    public void setNeedUploadLocation(boolean needUploadLocation) {
        this.needUploadLocation = needUploadLocation;
    }

    public void setNeedUploadLog(boolean needUploadLog) {
        this.needUploadLog = needUploadLog;
    }

    public void setQuickUploadLocationSecond(long quickUploadLocationSecond) {
        this.quickUploadLocationSecond = quickUploadLocationSecond;
    }

    public void setQuickUploadMinDistance(float quickUploadMinDistance) {
        this.quickUploadMinDistance = quickUploadMinDistance;
    }

    public void setSendGGASendTime(long sendGGASendTime) {
        this.sendGGASendTime = sendGGASendTime;
    }

    public void setSlowUploadLocationSecond(long slowUploadLocationSecond) {
        this.slowUploadLocationSecond = slowUploadLocationSecond;
    }

    public void setSlowUploadMinDistance(float slowUploadMinDistance) {
        this.slowUploadMinDistance = slowUploadMinDistance;
    }

    public void setUploadLocationSecond(long uploadLocationSecond) {
        this.uploadLocationSecond = uploadLocationSecond;
    }

    public void setUploadLogLevel(LogLevel uploadLogLevel) {
        this.uploadLogLevel = uploadLogLevel;
    }

    public void setUploadLogSecond(long uploadLogSecond) {
        this.uploadLogSecond = uploadLogSecond;
    }

    public void setUserSetGGATime(long userSetGGATime) {
        this.userSetGGATime = userSetGGATime;
    }

    @Override
    public String toString() {
        return "ServerConfig{" +
                "needUploadLocation=" + needUploadLocation +
                ", quickUploadLocationSecond=" + quickUploadLocationSecond +
                ", slowUploadLocationSecond=" + slowUploadLocationSecond +
                ", uploadLocationSecond=" + uploadLocationSecond +
                ", needUploadLog=" + needUploadLog +
                ", uploadLogSecond=" + uploadLogSecond +
                ", uploadLogLevel=" + uploadLogLevel +
                ", quickUploadMinDistance=" + quickUploadMinDistance +
                ", slowUploadMinDistance=" + slowUploadMinDistance +
                ", userSetGGATime=" + userSetGGATime +
                ", sendGGASendTime=" + sendGGASendTime +
                '}';
    }

    /**
     * Levels are declared from ERROR to DEBUG, so ordinal() runs from 0 for ERROR up to 3 for
     * DEBUG, and name() gives the printed text.
     */
    public enum LogLevel {
        ERROR, WARN, INFO, DEBUG
    }
}
