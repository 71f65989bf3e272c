/*
 * Collects track settings through setters: a time interval, a user count and one UserInfo. Until
 * they are set, these start at 0, 0 and null.
 */
package com.meldara.communication.object;

/**
 * Track settings read from the receiver.
 */
public class TrackManagerInfo {
    private int timeInterval;
    private int userCount;
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
