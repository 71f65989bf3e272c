/*
 * Holds the collection precision-limit settings: whether the limit is on, whether
 * precision-limited data needs a second confirmation, and four thresholds (HDOP and X, Y and H
 * RMS). toString packs all six values into one ';'-terminated string in a fixed order.
 * CollectPrecisionLimitParametersSettingInfo splits that string by index to rebuild an instance.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 采集精度限制参数信息
 */

public class CollectPrecisionLimitParametersInfo implements Serializable {//采集精度限制参数信息
    private String mSemicolon = ";";

    /**
     * This is the only constructor and it takes all six values, so every instance starts fully
     * populated. Unlike the other parameter classes here, this class has no no-arg constructor.
     */
    public CollectPrecisionLimitParametersInfo(boolean mIsOpenCollectPrecisionLimit, boolean mIsOpenCollectPrecisionConfirmData, double mHdop, double mXrms, double mYrms, double mHrms) {
        this.mIsOpenCollectPrecisionLimit = mIsOpenCollectPrecisionLimit;
        this.mIsOpenCollectPrecisionConfirmData = mIsOpenCollectPrecisionConfirmData;
        this.mHdop = mHdop;
        this.mXrms = mXrms;
        this.mYrms = mYrms;
        this.mHrms = mHrms;
    }

    public boolean isIsOpenCollectPrecisionLimit() {
        return mIsOpenCollectPrecisionLimit;
    }

    public void setIsOpenCollectPrecisionLimit(boolean mIsOpenCollectPrecisionLimit) {
        this.mIsOpenCollectPrecisionLimit = mIsOpenCollectPrecisionLimit;
    }

    public boolean isIsOpenCollectPrecisionConfirmData() {
        return mIsOpenCollectPrecisionConfirmData;
    }

    public void setIsOpenCollectPrecisionConfirmData(boolean mIsOpenCollectPrecisionConfirmData) {
        this.mIsOpenCollectPrecisionConfirmData = mIsOpenCollectPrecisionConfirmData;
    }

    public double getHdop() {
        return mHdop;
    }

    public void setHdop(double mHdop) {
        this.mHdop = mHdop;
    }

    public double getXrms() {
        return mXrms;
    }

    public void setXrms(double mXrms) {
        this.mXrms = mXrms;
    }

    public double getYrms() {
        return mYrms;
    }

    public void setYrms(double mYrms) {
        this.mYrms = mYrms;
    }

    public double getHrms() {
        return mHrms;
    }

    public void setHrms(double mHrms) {
        this.mHrms = mHrms;
    }

    private boolean mIsOpenCollectPrecisionLimit;//是否开启采集精度限制功能

    private boolean mIsOpenCollectPrecisionConfirmData;//采集精度限制数据二次确认
    private double mHdop;//HDOP值
    private double mXrms;//X均方根值
    private double mYrms;//Y均方根值
    private double mHrms;//H均方根值


    @Override
    public String toString() {
        String collectPrecisionLimitParametersInfoStr = "";
        // The field order is limit flag, confirm flag, HDOP, X, Y, H. For example, true, false,
        // 2.0, 0.05, 0.05, 0.1 gives "true;false;2.0;0.05;0.05;0.1;", and the parser depends on
        // these six positions.
        collectPrecisionLimitParametersInfoStr += mIsOpenCollectPrecisionLimit + mSemicolon;
        collectPrecisionLimitParametersInfoStr += mIsOpenCollectPrecisionConfirmData + mSemicolon;
        collectPrecisionLimitParametersInfoStr += mHdop + mSemicolon;
        collectPrecisionLimitParametersInfoStr += mXrms + mSemicolon;
        collectPrecisionLimitParametersInfoStr += mYrms + mSemicolon;
        collectPrecisionLimitParametersInfoStr += mHrms + mSemicolon;
        return collectPrecisionLimitParametersInfoStr;
    }

}
