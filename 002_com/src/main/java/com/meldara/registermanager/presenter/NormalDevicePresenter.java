/*
 * Registers a normal device from a licence file. The file path is checked through
 * GpsManager.registor, and the result code chooses the message shown on the view. The path of the
 * last successful file is kept in the "Lic" preferences. Later reads of licence state re-check
 * that stored path, so registration state follows whichever file was saved.
 */
package com.meldara.registermanager.presenter;

import EMap.IO_Licence.IELicence;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.R;
import com.meldara.registermanager.view.IRegisterView;

/**
 * 类名： NormalDevicePresenter
 * <br>功能描述: 普通设备注册Presenter
 */
public class NormalDevicePresenter extends BaseRegisterPresenter {

    private static final String SHARED_PREFERENCE_TAG = "Lic";
    private static final String LIC_PATH_TAG = "LicPath";
    private static final String REGISTER_CODE_TAG = "RegisterCode";

    private IELicence mLicence = new IELicence();

    /**
     * 摘要：Lic文件路径
     */
    private String mLicPath = getLicPath();

    /**
     * Field initializers run after the superclass constructor, so mLicPath is read with mContext
     * already set.
     */
    public NormalDevicePresenter(Context context, IRegisterView view) {
        super(context, view);
        // An empty path means no file was saved, and the info created by the base constructor is
        // kept.
        if (!mLicPath.isEmpty()) {
            mLicenceInfo = GpsManager.getInstance().registor(mLicPath);
        }
    }


    @Override
    public boolean register(Object licencePath) {
        boolean isRegisterSucceed = false;
        String tempLicPath = "";
        try {
            //校验注册码
            mLicenceInfo = GpsManager.getInstance().registor((String) licencePath);
            if (mView != null) {
                mView.showRegisterInfo(mLicenceInfo);
            }
            // Codes carry the same meanings as in RegisterHelper.transCode; -1 shows the same text
            // as 0, and any other value shows nothing and leaves the result false.
            switch (mLicenceInfo.getRegisterCode()) {
                case 1:    //注册成功
                    //保存Lic文件路径
                    tempLicPath = (String) licencePath;
                    if (mView != null) {
                        mView.tipRegisterResult(true, mContext.getString(R.string.register_succeed));
                    }
                    isRegisterSucceed = true;
                    break;
                case 0:    //非法注册文件
                    if (mView != null) {
                        mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.illegal_registration_file) + mContext.getString(R.string.register_file_help));
                    }
                    break;
                case -2:    //注册文件过期
                    if (mView != null) {
                        mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.register_expired_file));
                    }
                    break;
                case -3:    //非法系统时间
                    if (mView != null) {
                        mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.illegal_system_time) + mContext.getString(R.string.register_time_help));
                    }
                    break;
                case -1:    //设备与注册文件不匹配
                    if (mView != null) {
                        mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.illegal_registration_file) + mContext.getString(R.string.register_file_help));
                    }
                    break;
                case -4:    //未知异常
                    if (mView != null) {
                        mView.tipRegisterResult(false, mContext.getString(R.string.register_failed) + mContext.getString(R.string.register_failed_unknown_error));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            if (mView != null) {
                mView.tipRegisterResult(false, mContext.getString(R.string.register_failed_unknown_error));
            }
        } finally {
            //保存Lic文件路径
            saveLicPath(tempLicPath);
            // Because this return sits in finally, the method returns the flag even after an
            // exception. The save before it also runs on every path, so a failed attempt such as a
            // -2 result stores an empty path over any earlier one and returns false.
            return isRegisterSucceed;
        }
    }

    @Override
    public LicenceInfo getRegisterInfo() {
        // The cached info is reused only while it reports registered; otherwise the stored path is
        // checked again, and an empty path still goes through registor.
        if (mLicenceInfo == null || !mLicenceInfo.isRegister()) {
            mLicenceInfo = getLicenceInfo();
        }
        if (mView != null) {
            mView.showRegisterInfo(mLicenceInfo);
        }
        return mLicenceInfo;
    }

    @Override
    public void setNormalDeviceOpenHMapInTrial(int state) {
        //设置普通设备用户试用中是否可以打开HMapView
        mLicence.SetRegisterState(state);
    }

    private LicenceInfo getLicenceInfo() {
        return GpsManager.getInstance().registor(getLicPath());
    }

    /**
     * Writes to the "Lic" file that the static getters below read, so getLicPath(context) sees the
     * new path.
     */
    private void saveLicPath(String path) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREFERENCE_TAG, Context.MODE_PRIVATE).edit();
        editor.putString(LIC_PATH_TAG, path);
        editor.apply();
    }

    private String getLicPath() {
        return getLicPath(mContext);
    }

    private void saveRegisterCode(int code) {
        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREFERENCE_TAG, Context.MODE_PRIVATE).edit();
        editor.putInt(REGISTER_CODE_TAG, code);
        editor.apply();
    }

    private int getRegisterCode() {
        return getRegisterCode(mContext);
    }

    /**
     * Static so callers without a presenter can read the saved path; returns an empty string when
     * none was saved.
     */
    public static String getLicPath(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_TAG, Context.MODE_PRIVATE);
        String path = preferences.getString(LIC_PATH_TAG, "");
        return path;
    }

    public static int getRegisterCode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFERENCE_TAG, Context.MODE_PRIVATE);
        // Zero when nothing has been stored under this key.
        int code = preferences.getInt(REGISTER_CODE_TAG, 0);
        return code;
    }

    @Override
    public boolean isRegister() {
        // Re-checks the stored file on every call instead of using mLicenceInfo.
        LicenceInfo licenceInfo = GpsManager.getInstance().registor(getLicPath());
        return licenceInfo.isRegister();
    }
}
