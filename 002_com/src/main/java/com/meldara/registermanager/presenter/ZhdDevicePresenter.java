/*
 * Registers a dedicated device by passing a code to ZHDRegister.sign, then rebuilds the shared
 * LicenceInfo from ZHDRegister.get. isRegister compares the stored deadline with the time value
 * kept by the base class.
 */
package com.meldara.registermanager.presenter;

import android.content.Context;

import com.meldara.code.dev.DeviceType;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.R;
import com.meldara.registermanager.view.IRegisterView;

import java.util.Date;

/**
 * 类名： ZhdDevicePresenter
 * <br>功能描述: 专用设备注册Presenter
 */
public class ZhdDevicePresenter extends BaseRegisterPresenter {

    private static final String TAG = "ZhdDevicePresenter";

    public ZhdDevicePresenter(Context context, IRegisterView view) {
        super(context, view);
    }

    @Override
    public boolean register(Object registerCode) {
        // Every path below overwrites this starting value.
        boolean iSucceed = true;
        try {
            // A non-String argument or an exception inside sign lands in the catch block, which
            // shows the illegal-code message and returns false.
            iSucceed = ZHDRegister.sign((String) registerCode);
            if (iSucceed) {
                // Refreshes mLicenceInfo and shows it on the view before the success message.
                getRegisterInfo();
                if (mView != null) {
                    mView.tipRegisterResult(true, mContext.getString(R.string.register_succeed));
                }
                iSucceed = true;
            } else {
                if (mView != null) {
                    mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.register_code_help));
                }
                iSucceed = false;
            }
        } catch (Exception e) {
            if (mView != null) {
                mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.illegal_registration_code) + mContext.getString(R.string.register_code_help));
            }
            e.printStackTrace();
            iSucceed = false;
        }
        return iSucceed;
    }

    @Override
    public LicenceInfo getRegisterInfo() {
        //获取注册信息
        ZHDCode zhd = ZHDRegister.get();
        // Returns null when no device data exists, leaving mLicenceInfo unchanged.
        if (zhd == null) {
            return null;
        }
        //注册机器号
        String registerMachine = zhd.device;
        if (registerMachine != null) {
            mLicenceInfo.setDeviceNumber(registerMachine);
        }
        //设备类型
        DeviceType deviceType = zhd.type;
        if (deviceType == null) {
            deviceType = DeviceType.UnKnow;
        }
        mLicenceInfo.setDeviceType(deviceType);
        //有效期
        Date deadLine = zhd.deadline;
        // A missing deadline is replaced with the current time value, so the info shows a licence
        // ending now.
        if (deadLine == null) {
            //设置当前时间为最后期限
            deadLine = getGPSTime();
        }
        mLicenceInfo.setDeadLine(deadLine);
        //是否注册成功
        boolean isRegister = zhd.checked;
        mLicenceInfo.setIsRegister(isRegister);
        if (mView != null) {
            mView.showRegisterInfo(mLicenceInfo);
        }
        return mLicenceInfo;
    }

    @Override
    public void setNormalDeviceOpenHMapInTrial(int state) {
        // This presenter ignores the trial state.
        return;
    }

    @Override
    public boolean isRegister() {
        ZHDCode zhdCode = ZHDRegister.get();
        // Date.compareTo gives -1 only when the deadline is earlier, so a deadline equal to or
        // after the time value counts as registered; for example, a deadline one day ahead gives 1
        // and true.
        return zhdCode.deadline.compareTo(getGPSTime()) != -1;
    }
}
