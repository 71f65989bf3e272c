/*
 * Holds the track recording switch, record way and record interval. toString writes them as three
 * semicolon-terminated fields that TrackSettingParametersSettingInfo reads back by position, so
 * the two orders must match.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class TrackSettingParametersInfo implements Serializable {

    private boolean mIsOpenTrackRecord;
    private int mRecordWay;
    private int mRecordInterval;
    /**
     * The terminator shared by every field, including the last.
     */
    private String semicolon = ";";

    public TrackSettingParametersInfo() {
    }

    public TrackSettingParametersInfo(boolean mIsOpenTrackRecord, int mRecordWay, int mRecordInterval) {
        this.mIsOpenTrackRecord = mIsOpenTrackRecord;
        this.mRecordWay = mRecordWay;
        this.mRecordInterval = mRecordInterval;
    }

    public int getRecordInterval() {
        return mRecordInterval;
    }

    public void setRecordInterval(int mRecordInterval) {
        this.mRecordInterval = mRecordInterval;
    }

    public int getRecordWay() {
        return mRecordWay;
    }

    public void setRecordWay(int mRecordWay) {
        this.mRecordWay = mRecordWay;
    }

    public boolean isOpenTrackRecord() {
        return mIsOpenTrackRecord;
    }

    public void setIsOpenTrackRecord(boolean mIsOpenTrackRecord) {
        this.mIsOpenTrackRecord = mIsOpenTrackRecord;
    }

    @Override
    public String toString() {
        // Example: recording on, way 0 and interval 5 give "true;0;5;".
        return mIsOpenTrackRecord + semicolon + mRecordWay + semicolon + mRecordInterval + semicolon;
    }
}
