package com.meldara.registermanager.presenter;

import com.meldara.controlset.base.BasePresenter;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.RegisterHelper;

import java.util.Date;

/**
 * 类名： IRegisterPresenter
 * <br>功能描述: 设备注册主控接口
 */
public interface IRegisterPresenter extends BasePresenter {

    /**
     * 功能描述：注册设备
     *
     * @param registerCode 注册参数
     * @return 是否注册成功
     */
    boolean register(Object registerCode);


    /**
     * Checks whether the device is currently registered; each implementation reads its own licence
     * source.
     */
    boolean isRegister();
    /**
     * 功能描述：重置试用模式
     */
    void resetTrialMode();

    /**
     * 功能描述：试用模式已消耗时间
     *
     * @return 试用时间
     */
    double getTrialSpendTime();

    /**
     * 功能描述：获取注册信息
     *
     * @return LicenceInfo对象
     */
    LicenceInfo getRegisterInfo();

    /**
     * 功能描述：获取GPS时间
     *
     * @return GPS时间
     */
    Date getGPSTime();

    /**
     * 功能描述：注销定位监听器
     */
    void unregisterLocationManager();

    /**
     * 功能描述：设置GPS回调
     *
     * @param onGpsTimeCallBack OnGpsTimeCallBack接口对象
     */
    void setGpsTimeCallBack(RegisterHelper.OnGpsTimeCallBack onGpsTimeCallBack);

    /**
     * 功能描述：设置第一次回调为真
     */
    void setIsFirstTimeCallBack();

    /**
     * 功能描述：设置是否为普通设备用户试用中，可以直接打开HMapView的标记位
     * @param state 注册状态
     */
    void setNormalDeviceOpenHMapInTrial(int state);
}
