package com.meldara.communication.object;

/**
 * Track settings read from the receiver.
 */
public class TrackManagerInfo {
    private int timeInterval;
    private int userCount;

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
