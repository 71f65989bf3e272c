/*
 * Combines track upload settings (switch, interval, server address), track recording settings
 * (switch, record way, record interval) and two login flags. toString writes only the six upload
 * and recording values, in constructor order, and TrackParametersSettingInfo rebuilds the object
 * from them by position. The auto-login and remember-password flags are set only through their own
 * setters and are left out of both the constructor and the string form, so an object rebuilt from
 * text has both flags false.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class TrackParametersInfo implements Serializable {

    private boolean mIsUploadOpened;
    private int mUploadInterval;
    /**
     * Written as is into the string form, so it must not contain a semicolon. A null address is
     * written as the text null and is read back as that text.
     */
    private String mUploadServerAddress;
    private boolean mIsOpenTrackRecord;
    private int mRecordWay;
    private int mRecordInterval;
    private boolean mIsAutoLogin;
    private boolean mIsRememberPassword;
    private String semicolon = ";";

    public TrackParametersInfo() {
    }

    public TrackParametersInfo(boolean mIsUploadOpened, int mUploadInterval, String mUploadServerAddress,
                               boolean mIsOpenTrackRecord, int mRecordWay, int mRecordInterval) {
        this.mIsUploadOpened = mIsUploadOpened;
        this.mUploadInterval = mUploadInterval;
        this.mUploadServerAddress = mUploadServerAddress;
        this.mIsOpenTrackRecord = mIsOpenTrackRecord;
        this.mRecordWay = mRecordWay;
        this.mRecordInterval = mRecordInterval;
    }

    public boolean isUploadOpened() {
        return mIsUploadOpened;
    }

    public void setUploadOpened(boolean mIsUploadOpened) {
        this.mIsUploadOpened = mIsUploadOpened;
    }

    public int getUploadInterval() {
        return mUploadInterval;
    }

    public void setUploadInterval(int mUploadInterval) {
        this.mUploadInterval = mUploadInterval;
    }

    public String getUploadServerAddress() {
        return mUploadServerAddress;
    }

    public void setUploadServerAddress(String mUploadServerAddress) {
        this.mUploadServerAddress = mUploadServerAddress;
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
        // Example: upload on, interval 60, address h, recording off, way 1 and interval 10 give
        // "true;60;h;false;1;10;".
        return mIsUploadOpened + semicolon + mUploadInterval + semicolon +
                mUploadServerAddress + semicolon + mIsOpenTrackRecord + semicolon + mRecordWay + semicolon +
                mRecordInterval + semicolon;
    }

    public void setIsRememberPassword(boolean isRememberPassword) {
        this.mIsRememberPassword = isRememberPassword;
    }

    public boolean getIsRememberPassword() {
        return mIsRememberPassword;
    }

    public void setIsAutoLogin(boolean isAutoLogin) {
        this.mIsAutoLogin = isAutoLogin;
    }

    public boolean getIsAutoLogin() {
        return mIsAutoLogin;
    }
}
