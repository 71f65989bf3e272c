/*
 * Gives callers the collection precision limit settings: whether the limit and data confirmation
 * are switched on, plus the HDOP, Xrms, Yrms and Hrms thresholds. Each getInstance call rebuilds
 * the shared static parameter snapshot from SystemSettingManager, so values read afterwards
 * reflect the settings at that moment. The getters fall back to false or to built-in defaults when
 * no snapshot exists.
 */
package com.meldara.gis.systemsetting.presenter;

import com.meldara.gis.systemsetting.model.SettingItemsInfo.CollectPrecisionLimitParametersInfo;

/**
 * 采集精度限制帮助类
 **/

public class CollectPrecisionLimitHelper {
    /**
     * 参数对象信息
     */
    private static CollectPrecisionLimitParametersInfo mCollectPrecisionLimitParametersInfo;
    /**
     * 单例采集精度限制帮助类
     */
    private static CollectPrecisionLimitHelper mInstance;
    /**
     * HDOP默认值
     */
    private double mHdopDefaultValue = 10;
    /**
     * Xrms默认值
     */
    private double mXrmsDefaultValue = 3.5;
    /**
     * Yrms默认值
     */
    private double mYrmsDefaultValue = 3.5;
    /**
     * Hrms默认值
     */
    private double mHrmsDefaultValue = 6;

    /**
     * 单例
     */
    private CollectPrecisionLimitHelper() {
    }

    /**
     * 单例
     */
    public static CollectPrecisionLimitHelper getInstance() {
        if (mInstance == null) {
            mInstance = new CollectPrecisionLimitHelper();
        }
        // initParam runs on every call, not only when the instance is created. Because the
        // parameter field is static, an instance obtained earlier also sees the refreshed
        // snapshot.
        initParam();
        return mInstance;
    }

    /**
     * 初始化参数
     */
    private static void initParam() {
        // The argument order must match the CollectPrecisionLimitParametersInfo constructor: limit
        // flag, confirm flag, HDOP, Xrms, Yrms, then Hrms. Each value comes from a separate
        // SystemSettingManager.getInstance call.
        mCollectPrecisionLimitParametersInfo = new CollectPrecisionLimitParametersInfo(
                SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit(),
                SystemSettingManager.getInstance().isIsOpenCollectPrecisionConfirmData(),
                SystemSettingManager.getInstance().getHdop(),
                SystemSettingManager.getInstance().getXrms(),
                SystemSettingManager.getInstance().getYrms(),
                SystemSettingManager.getInstance().getHrms());
    }

    /**
     * 是否开启了CollectPrecisionLimit
     *
     * @return true:开启 ,false:没开启
     */
    public boolean isOpenCollectPrecisionLimit() {
        // The null branch is reached only if initParam has not completed; in that case the limit
        // is reported as off.
        return mCollectPrecisionLimitParametersInfo == null ? false : mCollectPrecisionLimitParametersInfo.isIsOpenCollectPrecisionLimit();
    }

    /**
     * 是否开启了CollectPrecisionConfirmData
     *
     * @return true:开启 ,false:没开启
     */
    public boolean isOpenCollectPrecisionLimitConfirmData() {
        // Under the same null case, confirmation is reported as off.
        return mCollectPrecisionLimitParametersInfo == null ? false : mCollectPrecisionLimitParametersInfo.isIsOpenCollectPrecisionConfirmData();
    }

    /**
     * 获取HdopValue的值
     *
     * @return 实际值
     */
    public double getHdopValue() {
        // The fallbacks are 10 for HDOP, 3.5 for Xrms and Yrms, and 6 for Hrms. They apply only
        // while the snapshot is null.
        return mCollectPrecisionLimitParametersInfo == null ? mHdopDefaultValue : mCollectPrecisionLimitParametersInfo.getHdop();
    }

    /**
     * 获取XrmsValue的值
     *
     * @return 实际值
     */
    public double getXrmsValue() {
        return mCollectPrecisionLimitParametersInfo == null ? mXrmsDefaultValue : mCollectPrecisionLimitParametersInfo.getXrms();
    }

    /**
     * 获取YrmsValue的值
     *
     * @return 实际值
     */
    public double getYrmsValue() {
        return mCollectPrecisionLimitParametersInfo == null ? mYrmsDefaultValue : mCollectPrecisionLimitParametersInfo.getYrms();
    }

    /**
     * 获取HrmsValue的值
     *
     * @return 实际值
     */
    public double getHrmsValue() {
        return mCollectPrecisionLimitParametersInfo == null ? mHrmsDefaultValue : mCollectPrecisionLimitParametersInfo.getHrms();
    }
}
