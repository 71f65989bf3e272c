/*
 * Holds an SDK name and status as two strings, with plain accessors and a toString that shows
 * both.
 */
package com.cyrenex.android.common.vo;

/**
 * 对应底层传来的sdk状态信息
 *
 */
public class SdkInfo {

    private String sdkName;

    private String sdkStatus;

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkStatus() {
        return sdkStatus;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkStatus(String sdkStatus) {
        this.sdkStatus = sdkStatus;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes, e.g. sdkName='null'.
        return "SdkInfo{" +
                "sdkName='" + sdkName + '\'' +
                ", sdkStatus='" + sdkStatus + '\'' +
                '}';
    }
}
