/*
 * Mutable holder for a device's licence state: a device flag, registration flag, deadline,
 * register code, device number, device type and several version and brand strings, each read and
 * written through its own getter and setter with no validation.
 */
package com.meldara.gpsmanager.helper;

import java.util.Date;

/**
 * 设备授权信息
 */
public class LicenceInfo {

    /**
     * Before any setter runs, this flag is true, the device is unregistered, the register code is
     * 0 and the device number is eight zeros; the version and brand strings and the device type
     * stay null.
     */
    private boolean mIsZhdDevice = true;
    private boolean mIsRegister = false;
    private Date mDeadLine = new Date(); // 默认为当前
    private int mRegisterCode = 0;
    private String mDeviceNumber = "00000000";
    /**
     * Declared as Object, so any value can be stored and callers must cast what they read.
     */
    private Object mDeviceType;
    private String mAndroidOsVersion;
    private String mCustomOsVersion;
    private String mSoftWareVersion;
    private String mBrand;

    public boolean isZhdDevice()
    {
        return mIsZhdDevice;
    }

    public void setIsZhdDevice(boolean isZhdDevice)
    {
        this.mIsZhdDevice = isZhdDevice;
    }

    public boolean isRegister()
    {
        return mIsRegister;
    }

    public void setIsRegister(boolean isRegister)
    {
        this.mIsRegister = isRegister;
    }

    public Date getDeadLine()
    {
        // Returns the stored Date itself, so changing it from outside changes this object's
        // deadline.
        return mDeadLine;
    }

    public void setDeadLine(Date deadLine)
    {
        this.mDeadLine = deadLine;
    }

    public int getRegisterCode()
    {
        return mRegisterCode;
    }

    public void setRegisterCode(int registerCode)
    {
        this.mRegisterCode = registerCode;
    }

    public String getDeviceNumber()
    {
        return mDeviceNumber;
    }

    public void setDeviceNumber(String deviceNumber)
    {
        this.mDeviceNumber = deviceNumber;
    }

    public Object getDeviceType()
    {
        return mDeviceType;
    }

    public void setDeviceType(Object deviceType)
    {
        this.mDeviceType = deviceType;
    }

    public String getAndroidOsVersion()
    {
        return mAndroidOsVersion;
    }

    public void setAndroidOsVersion(String osVersion)
    {
        this.mAndroidOsVersion = osVersion;
    }

    public String getCustomOsVersion()
    {
        return mCustomOsVersion;
    }

    public void setCustomOsVersion(String customOsVersion)
    {
        this.mCustomOsVersion = customOsVersion;
    }

    public String getSoftWareVersion()
    {
        return mSoftWareVersion;
    }

    public void setSoftWareVersion(String softwareVersion)
    {
        this.mSoftWareVersion = softwareVersion;
    }

    public String getBrand()
    {
        return mBrand;
    }

    public void setBrand(String brand)
    {
        this.mBrand = brand;
    }
}
