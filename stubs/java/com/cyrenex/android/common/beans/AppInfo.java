// Stand-in for the QianXun SDK common library (com.cyrenex.android; not served, a host that is not rebuilt): the app facts sent with a track.
package com.cyrenex.android.common.beans;

public class AppInfo {
    private int appVersionCode;
    private String appVersionName;
    private String appPackageName;
    private String phoneNumber;
    private String imei;

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
