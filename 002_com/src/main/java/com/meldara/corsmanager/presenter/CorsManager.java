/*
 * Holds the app-wide database factory and seeds default rows. Construction stores the context and
 * database location in static fields, opens the factory, publishes itself as the instance and
 * reads the app version. initTable must then be called to create tables and insert defaults.
 * getInstance returns whichever instance was constructed last, or null before any construction.
 */
package com.meldara.corsmanager.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.CorsInfoUserPasswordInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeInfo;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.log.LogUtil;

import java.util.Date;

/*存成单例可获取数据库*/
public class CorsManager {
    private final static String TAG = CorsManager.class.getSimpleName();
    private static CorsManager mInstance = null;
    private static BllFactory mBllFactory = null;
    private static Context mContext = null;
    private static String mDbPath = null;
    private static String mDbName = null;
    private String mVersionCode;
    private String mMachineNum;

    /**
     * Each construction overwrites the static fields, so a second instance replaces the first for
     * every caller of getInstance and getCorsDbBllFactory.
     */
    public CorsManager(Context context, String dbPath, String dbName) {
        mContext = context;
        mDbPath = dbPath;
        mDbName = dbName;
        mBllFactory = BllFactory.getInstance(context, dbPath, dbName);
        mInstance = this;
        getApplicationVersion();
    }

    /**
     * Falls back to a fixed version string when the package reports an empty versionName. On an
     * exception it only logs, so the previous value is returned, which is null on the first call.
     */
    public String getApplicationVersion() {
        try {
            mVersionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            if (TextUtils.isEmpty(mVersionCode)) {
                mVersionCode = "1.2.0";
            }
        } catch (Exception ex) {
            LogUtil.addError(ex, TAG, "getApplicationVersion");
        }

        return mVersionCode;
    }

    public static CorsManager getInstance() {
        return mInstance;
    }

    public BllFactory getCorsDbBllFactory() {
        return mBllFactory;
    }

    /**
     * Does nothing when no factory exists. The two table setups run before seeding, and only the
     * ZHD and password tables get an explicit initTable call here.
     */
    public void initTable() {
        if (mBllFactory != null) {
            mBllFactory.getCorsTypeZHDInfoBll().initTable();
            mBllFactory.getCorsInfoUserPasswordInfoBll().initTable();
            initCorsTypeInfo();
            initUserPasswordInfo();
        }
    }

    /**
     * Seeds only when getAll returns null or an empty list. It writes two rows, ZHD marked as last
     * used and VRS not, so exactly one type starts out selected.
     */
    private void initCorsTypeInfo() {
        if (mBllFactory.getCorsTypeInfoBll().getAll(CorsTypeInfo.class) == null || mBllFactory.getCorsTypeInfoBll().getAll(CorsTypeInfo.class).size() < 1) {
            CorsTypeInfo corsTypeInfo = new CorsTypeInfo();
            corsTypeInfo.setNetType("ZHD");
            corsTypeInfo.setLastUse(true);
            mBllFactory.getCorsTypeInfoBll().save(corsTypeInfo);
            corsTypeInfo = new CorsTypeInfo();
            corsTypeInfo.setNetType("VRS");
            corsTypeInfo.setLastUse(false);
            mBllFactory.getCorsTypeInfoBll().save(corsTypeInfo);
        }
    }

    private void initCorsZHDInfo() {
        if (mBllFactory.getCorsTypeZHDInfoBll().getAll(CorsTypeZHDInfo.class) == null || mBllFactory.getCorsTypeZHDInfoBll().getAll(CorsTypeZHDInfo.class).size() < 1) {
            CorsTypeZHDInfo corsTypeZHDInfo = new CorsTypeZHDInfo();
            corsTypeZHDInfo.setAddress("203.0.113.34");
            corsTypeZHDInfo.setPort("9000");
            corsTypeZHDInfo.setMachineNum(mMachineNum);
            corsTypeZHDInfo.setAreaId("0020008");
            corsTypeZHDInfo.setGroupId("001");
            corsTypeZHDInfo.setSerialPort("/dev/ttyMT0");
            corsTypeZHDInfo.setBaudreate("115200");
            corsTypeZHDInfo.setVersion(mVersionCode);
            corsTypeZHDInfo.setIsUsing(false);
            corsTypeZHDInfo.setIsTestMode(false);
            corsTypeZHDInfo.setUpdateTime(new Date());
            mBllFactory.getCorsTypeZHDInfoBll().save(corsTypeZHDInfo);
        }
    }

    /**
     * Seeds one password row when getAll returns null or an empty list, storing the default
     * password in the form produced by EncryptHelper rather than as typed.
     */
    private void initUserPasswordInfo() {
        if (mBllFactory.getCorsInfoUserPasswordInfoBll().getAll(CorsInfoUserPasswordInfo.class) == null || mBllFactory.getCorsInfoUserPasswordInfoBll().getAll(CorsInfoUserPasswordInfo.class).size() < 1) {
            CorsInfoUserPasswordInfo userPasswordInfo = new CorsInfoUserPasswordInfo();
            String encryPassword = EncryptHelper.getEncryptResult(mContext, "123456");
            userPasswordInfo.setPassword(encryPassword);
            mBllFactory.getCorsInfoUserPasswordInfoBll().save(userPasswordInfo);
        }
    }

    public String getDbPath() {
        return mDbPath;
    }

    public String getDbName() {
        return mDbName;
    }

    public void setMachineNum(String machineNum) {
        mMachineNum = machineNum;
    }

    public String getMachineNum() {
        return mMachineNum;
    }
}
