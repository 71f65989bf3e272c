/*
 * Holds process-wide static state and wires the app's subsystems together. initSystem must be
 * called first with a Context. It builds the working directory, opens the shared database (which
 * runs the upgrade listener) and loads the dictionary and dam file maps. It then starts GPS with a
 * coordinate-conversion hook and, only when trial mode is set or the registration check passes,
 * creates the project manager and applies the saved antenna settings. Later calls start or stop
 * track recording, bring up the network module and report the outcome to a caller's Handler, and
 * bind the heartbeat and re-login services. Re-login results come back through a callback, are
 * posted to a main-looper Handler and end in loginResult, while destroy stops GPS, disposes the
 * project and unbinds both services.
 */
package com.meldara.application;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.meldara.code.dev.ZHDCode;
import com.meldara.code.dev.ZHDRegister;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.WebFactory;
import com.meldara.communication.protocol.model.LoginInfo;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.communication.protocol.model.ServerURLInfo;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.coordinateconvertor.MathTool;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.bll.PersonalInformationBll;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.track.ITrackPresenterImpl;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenterImpl;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenterImpl;
import com.meldara.gis.systemsetting.presenter.track.PersonalInfoHelper;
import com.meldara.gis.systemsetting.presenter.track.ResHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.helper.ServerAddressHelper;
import com.meldara.hiqiipe.service.HeartBeatService;
import com.meldara.hiqiipe.service.ReLoginService;
import com.meldara.log.LogUtil;
import com.meldara.register.RegisterMainActivity;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.presenter.NormalDevicePresenter;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalManager {
    private static final String TAG = "GlobalManager";
    /**
     * Context saved by the first initSystem call; later methods use it for resources, preferences,
     * databases and service binding, so they rely on initSystem having run first.
     */
    private static Context mContext;
    // 目录管理的对象
    private static DirectoryManager mInternalDirectoryManager;

    /**
     * Cached device identifier; getMachineNum fills it again whenever it is null or still equals
     * MACHINE_NUM.
     */
    private static String mMachineNum;

    /**
     * Value that getMachineNum treats as not yet set, so a cached id equal to it is looked up
     * again on the next call.
     */
    private static final String MACHINE_NUM = "0000000";

    /**
     * Created by initPublicDB during initWorkSpace; getPublicDAL retries the creation on demand
     * while it is still null.
     */
    private static BllFactory mBllFactory;

    //获取字典信息目录
    private static String mInternalDicDirPath;
    //大环境下数据字典集合
    private static Map<String, File> mDicInfo;

    /**
     * Directory that initCoordinate scans for dam files; assigned in initWorkSpace before
     * initCoordinate runs.
     */
    private static String mInternalDamDirPath;
    //大环境下dam集合
    private static Map<String, File> mDamInfo;
    //轨迹模块管理对象
    private static TrackTool mTrackTool;
    /**
     * Guards initSystem so that repeated calls do nothing; destroy and the constructor clear it so
     * setup can run again.
     */
    private static boolean mIsInit = false;
    //系统设置数值管理对象
    private static SystemSettingManager mSystemSettingManager;
    // 系统设置管理（系统开关等）
    private static SystemSettingInfoManager mSystemSettingInfoManager;

    /**
     * Returns the live map filled by initWorkSpace, keyed by file name without extension; it is
     * null until initSystem has run.
     */
    public static Map<String, File> getDicInfo() {
        return mDicInfo;
    }

    public static String getDicDirPath() {
        return mInternalDicDirPath;
    }

    /**
     * Returns the live map built by initCoordinate; calling initCoordinate again replaces it with
     * a new map.
     */
    public static Map<String, File> getDamInfo() {
        return mDamInfo;
    }

    public static String getDamDirPath() {
        return mInternalDamDirPath;
    }

    /**
     * Message code that initNetWorkModule sends to the caller's Handler one second after the
     * result message.
     */
    public static int getTagInitNet() {
        return TAG_INIT_NET;
    }

    /**
     * True only after the last initNetWorkModule run restarted the web module; callers may also
     * overwrite it through setIsInitNet.
     */
    public static boolean getIsInitNet() {
        return mIsinitNet;
    }

    public static void setIsInitNet(boolean isInitNet) {
        mIsinitNet = isInitNet;
    }

    /**
     * Read only when getSettingInfoManager has to create a new SystemSettingInfoManager, so it
     * must be set before that first creation to have any effect.
     */
    public static void setIsFirstUse(boolean isFirstUse) {
        mIsFirstUse = isFirstUse;
    }

    private static boolean mIsinitNet = false;
    private static boolean mIsFirstUse = false;

    /**
     * Constructing an instance only resets the shared init flag, which lets the next initSystem
     * call run again; every other member is static.
     */
    public GlobalManager() {
        mIsInit = false;
    }

    /**
     * 释放资源
     */
    public static void destroy() {
        // GPS is stopped before the init flag is cleared, so a later initSystem starts GpsManager
        // again.
        GpsManager.getInstance().stopService();
        mIsInit = false;
        // The project manager is disposed only if one exists, because initSystem does not create
        // it when the registration check fails.
        if (ProjectManager.getInstance() != null) {
            ProjectManager.getInstance().dispose();
        }
        unBindHeartBeatService();
        unBindReLoginService();
    }

    /**
     * @brief 初始化，需要首先被调用
     */
    public static void initSystem(Context context, Handler handler) {
        // Only the first call after process start, destroy or construction does any work; any
        // later call returns at once.
        if (!mIsInit) {
            mContext = context;
            //加载工作目录
            initWorkSpace();
            // The flag is set before the registration check, so a call that returns early below
            // still counts as initialised and is not retried until destroy.
            mIsInit = true;
            //启动GpsManager
            GpsManager.getInstance(context);
            //初始化坐标转换
            locationConvertInit();
            //启动服务，开始接收数据
            GpsManager.getInstance().startService();

            // Stays empty unless the device has no registration code and a licence value is found;
            // it is then handed to ProjectManager.
            String licContent = "";
            // Trial mode is read from the preferences file named after RegisterMainActivity; when
            // it is true the whole registration check is skipped.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(RegisterMainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
            boolean isTrialMode = sharedPreferences.getBoolean("Is_Trial_Mode", false);

            if (!isTrialMode) {
                //判断用户是否注册，没有注册直接退出
                ZHDCode zhdCode = ZHDRegister.get();
                // With no registration code, the value from NormalDevicePresenter.getLicPath must
                // be non-empty; a null or empty value stops setup before the project manager is
                // created.
                if (zhdCode == null) {
                    licContent = NormalDevicePresenter.getLicPath(mContext);
                    if (licContent == null || licContent.isEmpty()) {
                        return;
                    }
                } else {
                    // A registration code whose checked flag is false also stops setup here.
                    if (!zhdCode.checked)
                        return;
                }
            }

            //启动项目管理
            new ProjectManager(mInternalDirectoryManager, mContext, licContent);

            // Makes sure the settings singleton exists before its antenna height and enable flag
            // replace the zero values set by locationConvertInit.
            getSystemSettingManager();
            GpsManager.getInstance().setEnableAntennaHeight(SystemSettingManager.getInstance().isAntennaHeightEnable());
            GpsManager.getInstance().setAntennaHeight(SystemSettingManager.getInstance().getAntennaHeight());
        }
    }

    /**
     * 初始化坐标转换
     */
    private static void locationConvertInit() {
        // Starts with zero antenna height and the correction off; if registration passes,
        // initSystem later replaces both with the saved settings.
        GpsManager.getInstance().setAntennaHeight(0.0);
        GpsManager.getInstance().setEnableAntennaHeight(false);
        // Registers mConvertListener, so GpsManager can pass longitude, latitude and height and
        // receive converted values in its own array.
        GpsManager.getInstance().setConvert(mConvertListener);

    }

    /**
     * Conversion hook given to GpsManager. The geodetic-to-plane direction delegates to
     * MathTool.blhToXyh, which writes into the caller's locate array; the reverse direction leaves
     * the array as it was.
     */
    private static IGpsListener.IConvertListener mConvertListener = new IGpsListener.IConvertListener() {
        @Override
        public void blhToxyz(double longitude, double latitude, double height, double[] locate) {
            MathTool.blhToXyh(longitude, latitude, height, locate);
        }

        @Override
        public void xyzToblh(double x, double y, double z, double[] locate) {

        }
    };

    /**
     * 初始化工作空间
     */
    private static void initWorkSpace() {
        // Every database and directory path below comes from this manager, so it is created from
        // the project-config name and type resources and its directories are prepared first.
        mInternalDirectoryManager = new DirectoryManager(
                mContext,
                mContext.getResources().getString(R.string.dir_prjCfg_fileName),
                mContext.getResources().getString(R.string.dir_prjCfg_fileType));
        mInternalDirectoryManager.initDirectory();

        // The public and CORS databases both open under the directory manager's root path, and
        // getSystemSettingManager needs that path as well, so all three follow initDirectory.
        initPublicDB();
        initCorsDB();
        getSystemSettingManager();

        mInternalDicDirPath = mInternalDirectoryManager.getFilePath(R.string.diretory_layout_dictionary);
        mInternalDamDirPath = mInternalDirectoryManager.getFilePath(R.string.diretory_layout_ref);

        // 大环境下数据字典路径
        mDicInfo = new HashMap<>();
        // Lists files in the dictionary directory that match the dictionary resource; a null or
        // empty result leaves the map empty, and files sharing a base name overwrite each other in
        // listing order.
        File[] dicFiles = DirectoryManager.getSonFiles(mInternalDicDirPath, mContext.getString(R.string.diretory_file_dic));
        String fileName;
        if (dicFiles != null && dicFiles.length > 0) {
            for (int i = 0; i < dicFiles.length; i++) {
                fileName = Helper.getFileNameNoEx(dicFiles[i].getName());
                mDicInfo.put(fileName, dicFiles[i]);
            }
        }
        //初始化
        initCoordinate();
    }

    /**
     * 大环境下数据库
     */
    private static void initPublicDB() {
        // Runs only while no factory exists; once it is set, later calls do nothing, so the
        // default server entry is added only when the factory is first created in this process.
        if (mInternalDirectoryManager != null && mBllFactory == null) {
            mBllFactory = BllFactory.getInstance(
                    mContext,
                    mInternalDirectoryManager.getFilePath(R.string.dir_prjRoot),
                    mContext.getString(R.string.sys_DbName),
                    mDBUpgradeListener,
                    2, true, true);
            // 创建表个人信息表
            mBllFactory.getPersonalInformationBll().initTable();
            // 创建服务器地址表
            mBllFactory.getServerInfoBll().initTable();
            // Adds this device's business server as the default entry in the server-info table
            // initialised just above.
            insertDefaultServerInfo();

        }
    }

    private static void initCorsDB() {
        // The CORS manager is created only when getInstance() returns null, and it uses the same
        // root path and database name as the public database.
        if (mInternalDirectoryManager != null && CorsManager.getInstance() == null) {
            new CorsManager(mContext,
                    mInternalDirectoryManager.getFilePath(R.string.dir_prjRoot),
                    mContext.getString(R.string.sys_DbName));
            // The machine number is set before initTable is called.
            CorsManager.getInstance().setMachineNum(getMachineNum());
            CorsManager.getInstance().initTable();
        }
    }

    /**
     * Upgrade hook passed to BllFactory. It visits every version from the old one to the new one
     * inclusive, and only step 2 has work. For example, old 1 and new 2 visits 1 then 2, while old
     * 2 and new 3 also visits 2.
     */
    private static DbUtils.DbUpgradeListener mDBUpgradeListener = new DbUtils.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbUtils db, int oVersion, int nVersion) {
            for (int i = oVersion; i <= nVersion; i++) {
                switch (i) {
                    case 2:

                        try {
                            // Looks up sqlite_master for the CorsTypeZHDInfo table. If it exists,
                            // it is renamed to CorsInfo with its rows kept; otherwise the table
                            // for the CorsTypeZHDInfo entity is created if missing.
                            Cursor isExistCorsInfo = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"
                                    + "CorsTypeZHDInfo" + "'", null);
                            if (isExistCorsInfo.moveToNext() && isExistCorsInfo.getInt(0) > 0) {
                                db.execNonQuery(" ALTER TABLE 'CorsTypeZHDInfo' RENAME TO 'CorsInfo'");
                            } else {
                                db.createTableIfNotExist(CorsTypeZHDInfo.class);
                            }
                            isExistCorsInfo.close();

                            // The five columns are added before the transaction begins, so they
                            // are not undone later. A column that already exists makes SQLite
                            // throw, which sends control to the catch block and skips the rest of
                            // the step.
                            db.execNonQuery(" ALTER TABLE CorsInfo ADD COLUMN IsRTCM1021 INTEGER");
                            db.execNonQuery(" ALTER TABLE CorsInfo ADD COLUMN User TEXT");
                            db.execNonQuery(" ALTER TABLE CorsInfo ADD COLUMN Password TEXT");
                            db.execNonQuery(" ALTER TABLE CorsInfo ADD COLUMN SrcNode TEXT");
                            db.execNonQuery(" ALTER TABLE CorsInfo ADD COLUMN NetType TEXT");
                            // From here the NetType update, the VRS copy and the table drop run in
                            // one transaction, so they are either committed together or discarded
                            // together.
                            db.configAllowTransaction(true);
                            db.getDatabase().beginTransaction();
                            //将已有的CorsInfo的NetType属性值设置为ZHD
                            Cursor query = db.getDatabase().query("CorsInfo", null, null, null, null, null, null);
                            // moveToNext only tests that CorsInfo has at least one row; the update
                            // has no where clause, so it marks every existing row as ZHD.
                            if (query.moveToNext()) {
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("NetType", "ZHD");
                                db.getDatabase().update("CorsInfo", contentValues, null, null);
                            }
                            query.close();
                            //查询CorsTypeVRSInfo是否存在
                            Cursor vrsInfoExist = db.getDatabase().rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='"
                                    + "CorsTypeVRSInfo" + "'", null);
                            // With no CorsTypeVRSInfo table there is nothing to copy. The
                            // transaction is committed and the method returns, which also ends the
                            // version loop.
                            if (!vrsInfoExist.moveToNext() || vrsInfoExist.getInt(0) == 0) {
                                vrsInfoExist.close();
                                db.getDatabase().setTransactionSuccessful();
                                db.getDatabase().endTransaction();
                                return;
                            }
                            // Each VRS row becomes a CorsInfo row with NetType VRS and IsRTCM1021
                            // 0. MachineNum, AreaId and GroupId are filled with fixed values,
                            // because the VRS table has no such columns.
                            Cursor vrsCursor = db.getDatabase().query("CorsTypeVRSInfo", null, null, null, null, null, null);
                            while (vrsCursor.moveToNext()) {
                                String address = vrsCursor.getString(vrsCursor.getColumnIndex("Address"));
                                String port = vrsCursor.getString(vrsCursor.getColumnIndex("Port"));
                                String user = vrsCursor.getString(vrsCursor.getColumnIndex("User"));
                                String password = vrsCursor.getString(vrsCursor.getColumnIndex("Password"));
                                String srcNode = vrsCursor.getString(vrsCursor.getColumnIndex("SrcNode"));
                                String serialPort = vrsCursor.getString(vrsCursor.getColumnIndex("SerialPort"));
                                String baudrate = vrsCursor.getString(vrsCursor.getColumnIndex("Baudrate"));
                                String version = vrsCursor.getString(vrsCursor.getColumnIndex("Version"));
                                int isUsing = vrsCursor.getInt(vrsCursor.getColumnIndex("IsUsing"));
                                String updateTime = vrsCursor.getString(vrsCursor.getColumnIndex("UpdateTime"));
                                int isTestMode = vrsCursor.getInt(vrsCursor.getColumnIndex("IsTestMode"));
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("Address", address);
                                contentValues.put("Port", port);
                                contentValues.put("MachineNum", "");
                                contentValues.put("AreaId", "0000000");
                                contentValues.put("GroupId", "000");
                                contentValues.put("User", user);
                                contentValues.put("Password", password);
                                contentValues.put("SrcNode", srcNode);
                                contentValues.put("SerialPort", serialPort);
                                contentValues.put("Baudrate", baudrate);
                                contentValues.put("Version", version);
                                contentValues.put("IsUsing", isUsing);
                                contentValues.put("UpdateTime", updateTime);
                                contentValues.put("IsTestMode", isTestMode);
                                contentValues.put("NetType", "VRS");
                                contentValues.put("IsRTCM1021", 0);
                                // SQLiteDatabase.insertOrThrow returns the new row id and throws on
                                // failure, which ends the migration without committing.
                                long result = db.getDatabase().insertOrThrow("CorsInfo", null, contentValues);
                                // Logs the new row id; this line is only reached after a
                                // successful insert.
                                LogUtil.d("Error inserting_database_update", result + "");
                            }
                            vrsCursor.close();
                            // The VRS table is dropped only after all of its rows have been
                            // copied, and the drop is inside the same transaction.
                            db.getDatabase().execSQL("DROP TABLE CorsTypeVRSInfo");
                            db.getDatabase().setTransactionSuccessful();
                            db.getDatabase().endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.d("Error inserting_database_update", e.toString());
                            // Ending the transaction without setTransactionSuccessful discards the
                            // row changes made in it; the column additions made earlier stay in
                            // place.
                            if (db.getDatabase().inTransaction()) {
                                db.getDatabase().endTransaction();
                            }
                            return;
                        }
                }
            }
        }
    };

    /**
     * Builds a one-element list holding this device's business server address, flagged as default,
     * and passes it to the server-info table.
     */
    private static void insertDefaultServerInfo() {
        List<Object> defaultServerInfo = new ArrayList<>();
        ServerAddressType addressType = ServerAddressType.Business;

        ServerURLInfo defaultBusinessURL;
        //业务服务器

        defaultBusinessURL = ServerAddressHelper.getServerURLInfo(mContext, addressType, RegisterHelper.getDeviceId(mContext));

        ServerInfo defaultBusiness = new ServerInfo();

        defaultBusiness.setServerType(addressType.toInt());
        // The stored address is the ServerURLInfo's string form; a null result from
        // getServerURLInfo would throw at this line.
        defaultBusiness.setServerAddress(defaultBusinessURL.toString());
        defaultBusiness.setIsDefault(true);
        defaultServerInfo.add(defaultBusiness);

        mBllFactory.getServerInfoBll().addDefaultInfo(defaultServerInfo);
    }


    /**
     * Acts only on a successful login that carries a user record. It clears the online status of
     * other clients, stores the record, and binds the re-login service only when none is held.
     */
    public static void loginResult(boolean isSuccess, boolean isOtherLogin, PersonalInformation info) {
        if (isSuccess && info != null) {
            resetOtherClientStatus(info);
            savePersonalInfo(info);

            //登录成功开启重登机制
            if (mReLoginService == null) {
                // Binding with true places the current login parameters in the service intent.
                initReLoginService(true);
            }
        }
    }

    /**
     * 初始化大坝信息
     */
    public static void initCoordinate() {
        //dam
        mDamInfo = new HashMap<>();
        // Builds a new map on each call, so files that were removed from the dam directory drop
        // out; keys are file names without extension.
        addDam(DirectoryManager.getSonFiles(mInternalDamDirPath, mContext.getString(R.string.diretory_file_dam)));
    }

    private static void addDam(File[] files) {
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                String name = Helper.getFileNameNoEx(files[i].getName());
                mDamInfo.put(name, files[i]);
            }
        }
    }

    /**
     * Needs a current project from ProjectManager, and an empty project name does nothing. The
     * recicle value goes both to the new TrackTool and, widened to float, to initTrackModule as
     * the recording interval.
     */
    public static void startTrackTool(boolean isRecycle, int mode, int recicle) {

        String projectName = ProjectManager.getInstance().getCurEntity().getProjectName();
        if (projectName == null || projectName.isEmpty()) return;
        if (mTrackTool != null) {
            // A running tool for the same project is kept as it is. A stopped tool, or one for
            // another project, is stopped and replaced; for example, switching from project A to B
            // stops A's tool first.
            if (mTrackTool.getIsStart() && mTrackTool.getProjectName().equals(projectName)) {
                return;
            }
            stopTrackTool();
        }

        mTrackTool = new TrackTool(mContext, mInternalDirectoryManager, projectName, getMachineNum(), true, isRecycle, mode, recicle);
        initTrackModule(recicle);
    }

    /**
     * Stops the tool only if it is running, then drops the reference in either case, so the next
     * startTrackTool builds a new one.
     */
    public static void stopTrackTool() {
        if (mTrackTool != null) {
            if (mTrackTool.getIsStart()) {
                mTrackTool.stop();
            }
            mTrackTool = null;
        }
    }

    //初始化轨迹模块
    public static void initTrackModule(float recycle) {
        // Creates the setting presenter if none exists and sets the interval. An active recording
        // is stopped before startRecord is called, so recording always ends up started once; any
        // exception is printed and swallowed.
        try {
            if (ITrackSettingPresenterImpl.getInstance() == null) {
                new ITrackSettingPresenterImpl(mContext);
            }
            ITrackSettingPresenter iTrackSettingPresenter = ITrackSettingPresenterImpl.getInstance();

            boolean isRecording = iTrackSettingPresenter.getIsRecording();
            //轨迹记录频率设定
            iTrackSettingPresenter.setInterval(recycle);

            //如果轨迹模块正在记录则先关闭
            if (isRecording) {
                LogUtil.d("轨迹新版", "globalManger开启轨迹记录");
                //先关闭轨迹记录
                iTrackSettingPresenter.stopRecord();
            }
            //后打开轨迹记录
            iTrackSettingPresenter.startRecord();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化网络模块
    public static void initNetWorkModule(Handler handler) {
        // Looks up the business server for this device. When none is found, it falls back to the
        // default header, IP, port and remaining address from resources.
        ServerURLInfo serverURLInfo = ServerAddressHelper.getServerURLInfo(mContext, ServerAddressType.Business, getMachineNum());
        if (serverURLInfo == null) {
            serverURLInfo = new ServerURLInfo(ServerAddressHelper.getDefaultURLHeader(mContext, ServerAddressType.Business),
                    mContext.getString(R.string.default_business_server_ip),
                    String.valueOf(mContext.getResources().getInteger(R.integer.default_business_server_port)),
                    mContext.getString(R.string.default_business_server_address_others));
        }
        initNetWorkModule(handler, serverURLInfo);
    }

    //初始化网络模块
    public static void initNetWorkModule(final Handler handler, ServerURLInfo serverURLInfo) {
        // Starts as the generic failure text and each branch replaces it, so a restart that
        // returns false reports this generic failure.
        int hint = R.string.net_module_init_failed;
        try {
            //1.检查网络是否通畅
            if (WebFactory.getInstance().isNetworkAvailable()) {
                //检查网络
                if (WebFactory.getInstance().testConnect(serverURLInfo.getIP(), Integer.valueOf(serverURLInfo.getPort()),
                        mContext.getResources().getInteger(R.integer.connect_time_out))) {
                    //2.开启网络模块
                    if (WebFactory.getInstance().reStart(ServerAddressHelper.getServerURI(serverURLInfo), initFilePath("tempDir"))) {
                        hint = R.string.net_module_init_success;
                        mIsinitNet = true;
                    } else {
                        mIsinitNet = false;
                    }
                } else {
                    hint = R.string.net_connect_server_failed;
                    mIsinitNet = false;
                }
            } else {
                hint = R.string.net_connect_failed;
                mIsinitNet = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e, TAG, "initNetWorkModule");
            hint = R.string.net_module_init_failed_other_error;
        } finally {
            // The finally block always reports, even after an exception. The caller's Handler gets
            // TAG_INIT_NET_RESULT with the hint resource id in obj, then TAG_INIT_NET one second
            // later, so handler must not be null.
            Message msg = new Message();
            msg.what = TAG_INIT_NET_RESULT;
            msg.obj = hint;
            handler.sendMessage(msg);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(TAG_INIT_NET);
                }
            }, 1000);
        }
    }


    /**
     * Reads the device id lazily. While the cached value is null or equals MACHINE_NUM, each call
     * asks RegisterHelper again, and once any other id is returned it is kept for later calls.
     */
    public static String getMachineNum() {
        if (mMachineNum == null || mMachineNum.equals(MACHINE_NUM)) {
            mMachineNum = RegisterHelper.getDeviceId(mContext);
        }

        return mMachineNum;
    }

    /**
     * 获取目录管理对象
     *
     * @return Object DirectoryManager对象
     */
    public static DirectoryManager getDirectoryManager() {
        return mInternalDirectoryManager;
    }

    /**
     * 获取系统设置开关
     *
     * @return SystemSettingInfoManager SystemSettingManager数据库对象
     */
    public static SystemSettingInfoManager getSettingInfoManager() {
        // Prefers the existing singleton. Only when there is none is a new manager created with
        // mIsFirstUse and the directory manager's main path, which needs initSystem to have run.
        mSystemSettingInfoManager = SystemSettingInfoManager.getInstance();
        if (mSystemSettingInfoManager == null) {
            mSystemSettingInfoManager = new SystemSettingInfoManager(mContext, mIsFirstUse,mInternalDirectoryManager.getMainPath());
        }
        return mSystemSettingInfoManager;
    }

    /**
     * 获取系统设置数值
     *
     * @return SystemSettingManager SystemSettingManager数据库对象
     */
    public static SystemSettingManager getSystemSettingManager() {
        // Reuses the existing singleton, or creates one on the project root with the shared
        // database name; initSystem and initWorkSpace both call this so that later reads find an
        // instance.
        mSystemSettingManager = SystemSettingManager.getInstance();
        if (mSystemSettingManager == null) {
            mSystemSettingManager = new SystemSettingManager(mContext,
                    mInternalDirectoryManager.getFilePath(R.string.dir_prjRoot),
                    mContext.getString(R.string.sys_DbName));
        }
        return mSystemSettingManager;
    }

    /**
     * 获取数据库对象
     *
     * @return Object BllFactory
     */
    public static BllFactory getPublicDAL() {
        // Opens the database lazily. initPublicDB does nothing without a directory manager, so
        // before initSystem this still returns null.
        if (mBllFactory == null) {
            initPublicDB();
        }
        return mBllFactory;
    }

    /**
     * 恢复其他终端的在线状态
     */
    private static void resetOtherClientStatus(PersonalInformation pInfo) {
        // Skips quietly when the database or its personal-information table helper is not
        // available.
        if (mBllFactory == null || mBllFactory.getPersonalInformationBll() == null) return;
        PersonalInfoHelper.resetOtherClientStatus(mBllFactory.getPersonalInformationBll(), pInfo);
    }

    /**
     * 保存个人信息
     */
    public static boolean savePersonalInfo(PersonalInformation info) {
        // getPublicDAL may open the database here; when no table helper is available it returns
        // false without saving.
        PersonalInformationBll bll = getPublicDAL().getPersonalInformationBll();
        if (bll == null || bll == null) return false;
        return PersonalInfoHelper.savePersonalInfo(bll, info);
    }

    /**
     * With no stored users it returns an empty LoginInfo. Otherwise the record with the latest
     * LastLoginTime supplies the user name, decrypted password, keep-password and auto-login
     * flags, and the default business addresses without their URL header.
     */
    public static LoginInfo initLoginParameters() {
        PersonalInformationBll bll = getPublicDAL().getPersonalInformationBll();
        List<?> lstPInfo = bll.getAll(PersonalInformation.class);
        LoginInfo loginInfo;
        if (lstPInfo == null || lstPInfo.isEmpty()) {
            loginInfo = new LoginInfo();
        } else {
            PersonalInformation pInfo = (PersonalInformation) bll.getLastRecord(PersonalInformation.class, "LastLoginTime");
            List<ServerInfo> lstAddress = ServerAddressHelper.getDefaultListByType(ServerAddressType.Business);
            loginInfo = new LoginInfo(pInfo.getUserName(), EncryptHelper.getDecryptResult(mContext, pInfo.getUserPassword()),
                    pInfo.getIsKeepPwd(), pInfo.getIsAutoLogin(), ServerAddressHelper.getNoHeaderAddressInfoList(mContext, lstAddress));
        }
        return loginInfo;
    }

    /**
     * 初始化目录
     *
     * @return String 目录完整路径
     */
    public static String initFilePath(String MachineNum) {
        // Returns the absolute path of a directory with the given name under the project root, for
        // example initFilePath("tempDir") gives root/tempDir. When the path is missing or is not a
        // directory, it creates it and asks the system to scan it.
        File file = new File(mInternalDirectoryManager.getFilePath(R.string.dir_prjRoot) +
                File.separator + MachineNum);
        try {
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();

                NotifySystemScanFile.notifySystemToScan(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    //  进行心跳服务获取心跳   //////////////////////////////////
    /*
    心跳服务
     */
    //是否绑定心跳服务
    private static boolean mIsHeartBeatBind = false;
    //心跳服务对象
    private static HeartBeatService mHeartBeatService;

    //启动心跳服务
    public static void startHeartBeatService() {
        // Any earlier binding is released first so that only one heartbeat connection is held;
        // mIsHeartBeatBind records whether bindService succeeded.
        unBindHeartBeatService();
        //开启心跳服务
        Intent intent = new Intent(mContext, HeartBeatService.class);
        mIsHeartBeatBind = mContext.bindService(intent, heartBeatConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unBindHeartBeatService() {
        try {
            // Unbinds only after the service has connected and the bind succeeded; an error from
            // unbindService is logged and not thrown.
            if (mHeartBeatService != null && heartBeatConnection != null && mIsHeartBeatBind) {
                mContext.unbindService(heartBeatConnection);
                mIsHeartBeatBind = false;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "unBindHeartBeatService()");
        }
    }

    private static ServiceConnection heartBeatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The heartbeat starts as soon as the binder arrives, and onServiceDisconnected stops
            // it if the service goes away.
            mHeartBeatService = ((HeartBeatService.HeartBeatServiceBinder) service).getHeartBeatService();
            mHeartBeatService.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mHeartBeatService != null) {
                mHeartBeatService.stop();
            }
        }
    };

    /*
    断线重联服务
     */
    //断线重联服务
    private static ReLoginService mReLoginService;
    //是否绑定服务
    private static boolean mIsReLoginBind = false;
    //断线重联服务初始化且重登录成功
    private static ReLoginService.ReLoginCallback mReLoginCallback = new ReLoginService.ReLoginCallback() {
        // Posts a successful re-login that carries user info to mHandler as a re-login message;
        // failed results stop here.
        @Override
        public void onGetReLoginResult(boolean isSuccess, boolean isOtherLogin, PersonalInformation info) {
            if (isSuccess && info != null) {
                sendPersonalInfo(info, isOtherLogin, true);
            }
        }
    };
    /**
     * Bundle keys that sendPersonalInfo writes and dealLoginResult reads back.
     */
    private static final String TAG_OTHER_LOGIN_PARAMETER = "Tag_Other_Login_Parameter";
    private static final String TAG_IS_RE_LOGIN = "Tag_Is_Re_Login";

    //登录后初始化
    private static final int TAG_INIT_AFTER_LOGIN = 1234567890;
    //重新登录网络模块
    private static final int TAG_RE_LOGIN = 1234567891;
    //重新登录网络模块失败
    private static final int TAG_RE_LOGIN_FAILED = 1234567892;
    //重新登录超时
    private static final int TAG_RE_LOGIN_TIME_OUT = 1234567893;
    //开始重登服务
    private static final int TAG_START_RELOGIN_SERVICE = 1234567894;
    //初始化网络模块
    private static final int TAG_INIT_NET = 1010101;
    //初始化网络模块结果
    private static final int TAG_INIT_NET_RESULT = 10101011;


    public static void initReceiveListener() {
    }

    /**
     * Bound to the main looper, so results from the re-login service are handled on the main
     * thread. TAG_RE_LOGIN acts only while a service is bound and not already re-logging. A
     * failure or timeout always logs out the track modules, and a timeout first marks the service
     * as timed out.
     */
    private static Handler mHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_INIT_AFTER_LOGIN:
                    if (msg.getData() != null) {
                        dealLoginResult(msg.getData());
                    }
                    break;
                case TAG_RE_LOGIN:
                    if (mReLoginService != null && !mReLoginService.getIsReLogging()) {
                        dealReLoginResult();
                    }
                    break;
                case TAG_RE_LOGIN_FAILED:
                    dealReLoginResult();
                    break;
                case TAG_RE_LOGIN_TIME_OUT:
                    if (mReLoginService != null)
                        mReLoginService.setIsTimeOut(true);
                    dealReLoginResult();
                    break;
            }
        }
    };


    //绑定断线重联服务
    public static void initReLoginService(boolean isReLogin) {
        // The existing binding is always dropped first, so calling with false only unbinds. With
        // true, the login parameters travel in a Bundle stored under the service class's simple
        // name.
        unBindReLoginService();
        if (isReLogin) {

            Intent reLoginIntent = new Intent(mContext, ReLoginService.class);
            Bundle bundle = new Bundle();
            // initLoginParameters reads the saved user through getPublicDAL, so the public
            // database has to be openable at this point.
            bundle.putSerializable(ReLoginService.getTagLoginInfo(), initLoginParameters());
            reLoginIntent.putExtra(ReLoginService.class.getSimpleName(), bundle);
            mIsReLoginBind = mContext.bindService(reLoginIntent, reLoginConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //反注册且清除资源
    private static void unBindReLoginService() {
        try {
            if (mReLoginService != null && reLoginConnection != null) {
                // Switches the service off and detaches its listener before unbinding. The
                // reference is cleared even when the bind had failed, so loginResult will bind
                // again.
                mReLoginService.setIsOn(false);
                mReLoginService.removeReceiveListener();
                if (mIsReLoginBind) {
                    mContext.unbindService(reLoginConnection);
                    mIsReLoginBind = false;
                }
                mReLoginService = null;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "unBindReLoginService()");
        }
    }

    private static ServiceConnection reLoginConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Once connected, the service is switched on and given mReLoginCallback, which routes
            // results to mHandler.
            mReLoginService = ((ReLoginService.ReLoginServiceBinder) service).getNetService();
            mReLoginService.setIsOn(true);
            mReLoginService.setReLoginCallback(mReLoginCallback);
        }
    };

    //向其他模块发送个人信息
    private static void sendPersonalInfo(PersonalInformation pInfo, boolean otherLogin, boolean isReLogin) {
        // Packs the user record and both flags into a message, so login handling runs on the main
        // looper and not on the caller's thread.
        Message msg = new Message();
        msg.what = TAG_INIT_AFTER_LOGIN;
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_OTHER_LOGIN_PARAMETER, otherLogin);
        bundle.putBoolean(TAG_IS_RE_LOGIN, isReLogin);
        bundle.putSerializable(PersonalInformation.class.getSimpleName(), pInfo);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    //根据登录信息处理登录结果
    private static void dealLoginResult(Bundle bundle) {
        // Handles only messages marked as re-login. The online status passed on comes from
        // ResHelper.isConnected, not from the bundle's other-login flag.
        if (bundle != null && bundle.getBoolean(TAG_IS_RE_LOGIN)) {
            PersonalInformation info = (PersonalInformation) bundle.getSerializable(PersonalInformation.class.getSimpleName());
            if (info != null) {
                // loginResult binds a new re-login service only when none is held, so a result
                // from a bound service only refreshes the stored user.
                loginResult(true, ResHelper.isConnected(), info);
            }
        }
    }

    /**
     * Creates each track presenter if it is missing, logs it out and marks the logout as not
     * user-initiated; the track module is handled before the upload module.
     */
    private static void dealReLoginResult() {
        //登出轨迹模块
        if (ITrackPresenterImpl.getInstance() == null)
            new ITrackPresenterImpl(mContext);
        ITrackPresenterImpl.getInstance().logout();
        ITrackPresenterImpl.getInstance().setIsUserInitiativeLogout(false);

        //登出轨迹上传模块
        if (ITrackUploadPresenterImpl.getInstance() == null)
            new ITrackUploadPresenterImpl(mContext);
        ITrackUploadPresenterImpl.getInstance().logout();
        LogUtil.d("轨迹新版", "自动重登陆");
        ITrackUploadPresenterImpl.getInstance().setIsUserInitiativeLogout(false);
    }


}
