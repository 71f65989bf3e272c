/*
 * Chooses between two registration paths: a dedicated-device path when ZHDRegister reports data,
 * and a normal-device path otherwise. It hands out one shared view and presenter for the chosen
 * path. The device check runs once in the static initializer after Platform.init, and the cached
 * flag then decides which fragment and presenter classes are created. getRegisterPresenter creates
 * the view first because the presenter is built around it. It also maps numeric registration
 * results to RegisterCode and derives a machine number.
 */
package com.meldara.registermanager;

import EMap.Platform.Platform;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.code.dev.ZHDRegister;
import com.meldara.registermanager.model.RegisterCode;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.NormalDevicePresenter;
import com.meldara.registermanager.presenter.ZhdDevicePresenter;
import com.meldara.registermanager.view.FragmentNormalDeviceView;
import com.meldara.registermanager.view.FragmentZhdDeviceView;
import com.meldara.registermanager.view.IRegisterView;
import com.meldara.utils.SystemHelper;

import java.util.Date;

/**
 * 类名： RegisterHelper
 * <br>功能描述: 设备注册帮助类
 */
public class RegisterHelper {

    /**
     * Last fallback machine number when neither IMEI nor MAC address is available.
     */
    private static final String DEFAULT_MACHINE_NUM = "0000000";

    /**
     * Cached for the life of the process, so every caller receives the same instances, and the
     * presenter keeps the context of whichever caller created it first.
     */
    private static IRegisterView mIRegisterView;
    private static IRegisterPresenter mIRegisterPresenter;
    /**
     * 摘要：设备判断标志
     */
    private static boolean mIsZhdDevice = true;

    static {
        Platform.init();
        mIsZhdDevice = isZhdDevice();
    }

    /**
     * 功能描述：获取一个注册视图对象
     * @return 注册视图对象
     */
    public synchronized static IRegisterView getRegisterView() {
        // Synchronized so concurrent callers cannot create two views.
        if (mIRegisterView == null) {
            if (mIsZhdDevice) {
                mIRegisterView = new FragmentZhdDeviceView();
            } else {
                mIRegisterView = new FragmentNormalDeviceView();
            }
        }
        return mIRegisterView;
    }

    /**
     * 功能描述：获取一个注册Presenter对象
     * @param context Context
     * @return 注册Presenter对象
     */
    public synchronized static IRegisterPresenter getRegisterPresenter(Context context) {
        if (mIRegisterPresenter == null) {
            //创建一个IRegisterView对象
            getRegisterView();
            if (mIRegisterView == null) {
                return null;
            }
            //创建一个IRegisterPresenter对象
            if (mIsZhdDevice) {
                mIRegisterPresenter = new ZhdDevicePresenter(context, mIRegisterView);
            } else {
                mIRegisterPresenter = new NormalDevicePresenter(context, mIRegisterView);
            }
        }
        return mIRegisterPresenter;
    }

    private static boolean isZhdDevice() {
        return ZHDRegister.get() != null ? true : false;
    }

    /**
     * 功能描述：将注册错误码int值转换为RegisterCode对象
     * @param registerCode 注册错误码int值
     * @return RegisterCode对象
     */
    public static RegisterCode transCode(int registerCode) {
        // Unlisted values keep this default, so for example transCode(7) gives
        // IllegalRegistrationFile while transCode(-2) gives Expired.
        RegisterCode code = RegisterCode.IllegalRegistrationFile;
        switch (registerCode) {
            case 1:
                code = RegisterCode.Registered;
                break;
            case 0:
                code = RegisterCode.IllegalRegistrationFile;
                break;
            case -1:
                code = RegisterCode.Mismatch;
                break;
            case -2:
                code = RegisterCode.Expired;
                break;
            case -3:
                code = RegisterCode.IllegalSystemTime;
                break;
            case -4:
                code = RegisterCode.UnknownError;
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * 功能描述：获取系统IMEI或用户设备号、获取机器号
     * @param context Context
     * @return 机器号
     */
    public static String getDeviceId(Context context) {
        return getDeviceId(context, false);
    }

    /**
     * 功能描述：获取系统IMEI或用户设备号、获取机器号
     * @param context Context
     * @param detectImei 是否获取IMEI
     * @return 机器号
     */
    public static String getDeviceId(Context context, boolean detectImei) {
        String deviceId = "";
        // Unlike the cached flag, this checks ZHDRegister again on every call.
        if (isZhdDevice()) {
            //设备为专用注册设备
            deviceId = ZHDRegister.get().device;
        } else {
            //设备为普通安卓设备
            deviceId = SystemHelper.getIMEI(context, detectImei);
            // Falls back in order from IMEI to MAC address to DEFAULT_MACHINE_NUM, so this branch
            // never returns null or an empty string.
            if (deviceId == null || TextUtils.isEmpty(deviceId)){
                deviceId = SystemHelper.getMACAddress();
                if (deviceId == null || TextUtils.isEmpty(deviceId)){
                    deviceId = DEFAULT_MACHINE_NUM;
                }
            }
        }
        return deviceId;
    }

    /**
     * 类名： OnGpsTimeCallBack
     * <br>功能描述: 获取到GPS时间的回调
     */
    public interface OnGpsTimeCallBack {

        /**
         * 功能描述：获取到GPS时间的回调函数
         *
         * @param gpsTime GPS时间
         */
        void onGpsTimeCallBack(Date gpsTime);
    }
}
