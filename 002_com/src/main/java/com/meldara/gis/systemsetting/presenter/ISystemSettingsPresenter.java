/*
 * Declares the settings presenter contract. For most groups of system settings, a getter returns
 * that group's info object and a setter takes a whole SystemSettingInfo to apply from. Besides the
 * paired groups, it exposes the SystemSettingInfoManager and setter-only entries for the About and
 * differentiate collection parameters. It also controls starting and stopping track recording.
 * Listener hooks cover GPS record toggling, GPS demo toggling and differentiate collection start
 * and stop.
 */
package com.meldara.gis.systemsetting.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionAccuracyInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionStatusInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ChangeMapInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.CollectPrecisionLimitParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSSettingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.LoftingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.OtherParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.PostProcessingAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.RMSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.SmoothAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.StaticAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ThemeInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackReplayParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackSettingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.UnitsInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;

/**
 * Every setter receives the full SystemSettingInfo rather than the single group, so an
 * implementation decides which part of it to read. Getters return typed group objects from the
 * SettingItemsInfo model.
 */
public interface ISystemSettingsPresenter extends BasePresenter {
    /**
     * 获取UnitsInfo的值
     */
    UnitsInfo getUnitsParameter();

    /**
     * 设置UnitsInfo的值
     */
    void setUnitsParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取SmoothAcquisitionInfo的值
     */
    SmoothAcquisitionInfo getSmoothAcquisitionParameter();

    /**
     * 设置SmoothAcquisitionInfo的值
     */
    void setSmoothAcquisitionParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取AutomaticAcquisitionInfo的值
     */
    AutomaticAcquisitionInfo getAutomaticAcquisitionParameter();

    /**
     * 设置AutomaticAcquisitionInfo的值
     */
    void setAutomaticAcquisitionParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取StaticAcquisitionInfo的值
     */
    StaticAcquisitionInfo getStaticCollectionParameter();

    /**
     * 设置StaticAcquisitionInfo的值
     */
    void setStaticCollectionParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取PostProcessingAcquisitionInfo的值
     */
    PostProcessingAcquisitionInfo getPostProcessingCollectionParameter();

    /**
     * 设置PostProcessingAcquisitionInfo的值
     */
    void setPostProcessingCollectionParameter(SystemSettingInfo systemSettingInfo);

    /***
     * 获取CollectPrecisionLimitParametersInfo的值
     * @return 采集精度限制的值
     */
    CollectPrecisionLimitParametersInfo getCollectPrecisionLimitParameter();

    /***
     * 设置CollectPrecisionLimitParametersInfo的值
     * @param systemSettingInfo 采集精度限制的值
     */
    void setCollectPrecisionLimitParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 设置ChangeMapInfo的值
     */
    void setChangeMapSettingParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取ChangeMapInfo的值
     */
    ChangeMapInfo getChangeMapParameter();

    /**
     * 设置TrackParametersInfo的值
     */
    void setUploadParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 获取TrackParametersInfo的值
     */
    TrackParametersInfo getUploadParameter();

    /**
     * 获取GPSSettingParametersInfo的值
     */
    GPSSettingParametersInfo getGPSSettingParameters();

    /**
     * 获取SystemSettingInfoManager
     */
    SystemSettingInfoManager getSystemSettingInfoManager();

    /**
     * 获取TrackSettingParametersInfo的值
     */
    TrackSettingParametersInfo getTrackSettingParameter();

    /**
     * 设置GPSSettingParametersInfo的值
     */
    void setGPSSettingParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 设置TrackSettingParametersInfo的值
     */
    void setTrackSettingParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 轨迹上传，获取源参数
     */
    TrackUploadParametersInfo getTrackUploadParameter();

    /**
     * 轨迹上传，设置源参数
     */
    void setTrackUploadParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 轨迹回放，获取源参数
     */
    TrackReplayParametersInfo getTrackReplayParameters();

    /**
     * 轨迹回放，设置源参数
     */
    void setTrackReplayParameter(SystemSettingInfo systemSettingInfo);

    /**
     * GPS parameters form a group distinct from GPSSettingParametersInfo, and each has its own
     * getter and setter.
     */
    GPSParametersInfo getGPSParameter();

    void setGPSParameter(SystemSettingInfo systemSettingInfo);

    /**
     * The screen group pairs a ScreenParametersInfo getter with a setter that reads from the full
     * settings object.
     */
    ScreenParametersInfo getScreenParameter();

    void setScreenParameter(SystemSettingInfo systemSettingInfo);

    /**
     * RMSParametersInfo is a separate group from CollectPrecisionLimitParametersInfo.
     * CollectPrecisionLimitHelper reads its own Xrms, Yrms and Hrms thresholds through
     * SystemSettingManager rather than through this getter.
     */
    RMSParametersInfo getRMSParameter();

    void setRMSParameter(SystemSettingInfo systemSettingInfo);

    /**
     * Acquisition status and acquisition accuracy are two separate groups, each with its own
     * getter and setter pair.
     */
    AcquisitionStatusInfo getAcquisitionStatusParameter();

    void setAcquisitionStatusParameter(SystemSettingInfo systemSettingInfo);

    AcquisitionAccuracyInfo getAcquisitionAccuracyParameter();

    void setAcquisitionAccuracyParameter(SystemSettingInfo systemSettingInfo);

    /**
     * The getter name is plural and the setter name singular, but both address
     * OtherParametersInfo.
     */
    OtherParametersInfo getOtherParameters();

    void setOtherParameter(SystemSettingInfo systemSettingInfo);

    /**
     * Unlike most groups, About has no matching getter in this interface, so its info object
     * cannot be read back through it.
     */
    void setAboutParameter(SystemSettingInfo systemSettingInfo);

    /**
     * Lofting parameters follow the same getter and setter pairing as the groups above.
     */
    LoftingParametersInfo getLoftingParameter();

    void setLoftingParameter(SystemSettingInfo systemSettingInfo);

    /**
     * Theme parameters likewise pair a ThemeInfo getter with a setter taking the full settings
     * object.
     */
    ThemeInfo getThemeParameter();

    void setThemeParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 设置IToggleGpsRecordCallBack回调
     *
     * @param pCallBackListener IToggleGpsRecordCallBack回调
     */
    void setGpsRecordCallBackListener(IToggleGpsRecordCallBack pCallBackListener);

    /**
     * 启动或停止轨迹记录
     *
     * @param isOpen  轨迹记录是否开启
     * @param pScreen 屏幕参数
     * @param pToggle 切换参数
     */
    void startTrackRecord(boolean isOpen, int pScreen, int pToggle);

    /**
     * 停止轨迹记录
     */
    void stopTrackRecord();

    /**
     * 设置差分采集回调
     *
     * @param pListener 差分采集回调
     */
    void setDifferentiateCollectionListener(IDifferentiateCollectionCallBack pListener);

    /**
     * 设置差分采集参数
     *
     * @param systemSettingInfo 系统设置信息
     */
    void setDifferentiateCollectionParameter(SystemSettingInfo systemSettingInfo);

    /**
     * 设置{@link IToggleGpsDemoCallBack}回调
     *
     * @param pCallBackListener 回调
     */
    void setGpsDemoCallBackListener(IToggleGpsDemoCallBack pCallBackListener);
}
