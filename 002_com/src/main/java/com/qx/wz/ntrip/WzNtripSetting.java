/*
 * Holds the parameters for one caster connection (host, port, mountpoint, format and optional user
 * and password), plus an SDK type, SDK version and user id that the client sets. Constructors
 * either take every connection value directly or fill some of them from the WzSdkSwitcher
 * singleton's defaults. Host, port, mountpoint and format have no setters, so they are fixed once
 * the object is built. User, password, the SDK fields, the user id and the start-third-setting
 * flag can be changed later through setters.
 */
package com.qx.wz.ntrip;

import com.cyrenex.android.net.WzSdkSwitcher;

public class WzNtripSetting {
    private String host;
    private int port;
    private String mountpoint;
    private String format;
    private String user;
    private String password;

    // 由客户设置
    private String sdkType;
    private String sdkVersion;
    /**
     * No constructor assigns this, so it stays 0 until setNtripUserId is called.
     */
    private long ntripUserId;
    /**
     * Starts false; every constructor except the deprecated seven-argument one sets it to false
     * again.
     */
    private boolean mStartThirdSetting = false;

    /**
     * Takes host, port, mountpoint and format from the WzSdkSwitcher defaults; user and password
     * stay null until their setters run.
     */
    public WzNtripSetting() {
        this.host = WzSdkSwitcher.getInstance().getDefault_host();
        this.port = WzSdkSwitcher.getInstance().getDefault_port();
        mStartThirdSetting = false;
        this.mountpoint = WzSdkSwitcher.getInstance().getDefault_mountpoint();
        this.format = WzSdkSwitcher.getInstance().getDefault_format();
    }

    /**
     * Uses the given values exactly as passed, with no default fallback; user and password stay
     * null.
     */
    public WzNtripSetting(String host, int port, String mountpoint, String format) {
        this.host = host;
        this.port = port;
        this.mountpoint = mountpoint;
        this.format = format;
        mStartThirdSetting = false;
    }

    public WzNtripSetting(String host, int port, String mountpoint, String format, String user, String password) {
        this.host = host;
        this.port = port;
        this.mountpoint = mountpoint;
        this.format = format;
        this.user = user;
        this.password = password;
        mStartThirdSetting = false;
    }

    /**
     * The only constructor that sets the start-third-setting flag at construction;
     * setStartThirdSetting does the same thing afterwards.
     */
    @Deprecated
    public WzNtripSetting(String host, int port, String mountpoint, String format, String user, String password, boolean startThirdSetting) {
        this.host = host;
        this.port = port;
        this.mountpoint = mountpoint;
        this.format = format;
        this.user = user;
        this.password = password;
        mStartThirdSetting = startThirdSetting;
    }

    /**
     * Host and port always come from the switcher defaults, while format is kept as passed even
     * when it is null.
     */
    public WzNtripSetting(String mountpoint, String format) {
        this.host = WzSdkSwitcher.getInstance().getDefault_host();
        this.port = WzSdkSwitcher.getInstance().getDefault_port();
        mStartThirdSetting = false;
        this.mountpoint = mountpoint;
        this.format = format;

        // A null or empty mountpoint falls back to the default, so new WzNtripSetting("", f) ends
        // up with the switcher's default mountpoint.
        if (mountpoint == null || mountpoint.length() < 1) {
            this.mountpoint = WzSdkSwitcher.getInstance().getDefault_mountpoint();
        }
    }

    public String getFormat() {
        return format;
    }

    public String getHost() {
        return host;
    }

    public String getMountpoint() {
        return mountpoint;
    }

    public long getNtripUserId() {
        return ntripUserId;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getUser() {
        return user;
    }

    public boolean isStartThirdSetting() {
        return mStartThirdSetting;
    }

    public void setNtripUserId(long ntripUserId) {
        this.ntripUserId = ntripUserId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setStartThirdSetting(boolean startThirdSetting) {
        mStartThirdSetting = startThirdSetting;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
