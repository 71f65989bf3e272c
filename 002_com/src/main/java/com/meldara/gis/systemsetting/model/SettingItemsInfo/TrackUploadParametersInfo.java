/*
 * Holds the track upload switch, upload interval and server address, plus auto-login and
 * remember-password flags. toString writes only the first three values, and
 * TrackUploadParametersSettingInfo rebuilds the object from them. The two login flags therefore
 * come back false after a round trip through text.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

public class TrackUploadParametersInfo implements Serializable {

    private boolean mIsUploadOpened;
    private int mUploadInterval;
    /**
     * This is the last field of the string form. An empty address gives "true;30;;", and a null
     * address is written as the text null.
     */
    private String mUploadServerAddress;
    private boolean mIsAutoLogin;
    private boolean mIsRememberPassword;
    private String semicolon = ";";

    public TrackUploadParametersInfo() {
    }

    /**
     * The login flags stay false here; only their setters change them.
     */
    public TrackUploadParametersInfo(boolean mIsUploadOpened, int mUploadInterval, String mUploadServerAddress) {
        this.mIsUploadOpened = mIsUploadOpened;
        this.mUploadInterval = mUploadInterval;
        this.mUploadServerAddress = mUploadServerAddress;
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

    @Override
    public String toString() {
        // Example: upload on, interval 30 and address h give "true;30;h;".
        return mIsUploadOpened + semicolon + mUploadInterval + semicolon +
                mUploadServerAddress + semicolon;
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
