/*
 * Track upload settings screen: getFirstFragment shows a TrackFragment and hands it callbacks that
 * reach GlobalManager for the network, login, heartbeat and track modules. Turning on auto upload
 * does one of two things. If the presenter reports a login, the track upload module starts at
 * once. Otherwise the network module starts on a background thread with the business server URL. A
 * successful login starts the heartbeat service and the track module. Server addresses entered as
 * host:port go into the ServerInfo table, updating a matching row instead of adding a new one. The
 * activity also receives GPS record toggles and forwards them to the global track tool.
 */
package com.meldara.hiqiipe.settings;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meldara.application.GlobalManager;
import com.meldara.communication.WebFactory;
import com.meldara.communication.net.IReceiveProtocolListener;
import com.meldara.communication.protocol.base.ProtocolLoginRequest;
import com.meldara.communication.protocol.base.ProtocolLoginResponse;
import com.meldara.communication.protocol.base.ProtocolType;
import com.meldara.communication.protocol.model.ServerAddressType;
import com.meldara.communication.protocol.model.ServerURLInfo;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.hiqiipe.bll.ServerInfoBll;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.systemsetting.presenter.IToggleGpsRecordCallBack;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.presenter.track.IAutoUploadTrackCallBack;
import com.meldara.gis.systemsetting.presenter.track.ILoginCallBack;
import com.meldara.gis.systemsetting.presenter.track.ISaveServerInfoCallBack;
import com.meldara.gis.systemsetting.presenter.track.ITrackPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackPresenterImpl;
import com.meldara.gis.systemsetting.view.ItemViews.TrackFragment;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.helper.ServerAddressHelper;
import com.meldara.trackmanager.model.presenter.ExportTrackPresenterImpl;
import com.meldara.trackmanager.model.presenter.IExportTrackPresenter;
import com.meldara.trackmanager.model.view.ITrackActivityCallBack;
import com.meldara.trackmanager.model.view.TrackExportFragment;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;

import java.util.List;

/**
 * <br>说明：上传轨迹状态、设置
 */
public class TrackActivity extends SystemSettingItemBaseActivity implements IToggleGpsRecordCallBack, ITrackRecordStateCallBack, ITrackActivityCallBack {
    //上传轨迹,参数设置
    private TrackFragment mTrackFragment;
    //轨迹导出
    private TrackExportFragment mTrackExportFragment;
    /**
     * Replaced each time getFirstFragment builds the fragments.
     */
    private IExportTrackPresenter mIExportTrackPresenter;
    // 轨迹导出
    protected static final String EXPORT_FRAGMENT_TAG = "Export_Fragment_Tag";
    /**
     * The four upload fields are copied from the latest initUploadParameters call. mIsOpenedUpload
     * gates doLogin and mInterval is used when a login response succeeds; before any call they
     * hold false and 0.0.
     */
    private boolean mIsOpenedUpload;
    private float mInterval;
    private String mCurrentURL;
    private String mDefaultURL;

    //等待初始化网络模块
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the init-net tag message is looked at; other messages pass through untouched.
            if (msg.what == GlobalManager.getTagInitNet()) {
                if (GlobalManager.getIsInitNet()) {
                }
            }
        }
    };

    private IAutoUploadTrackCallBack mIAutoUploadTrackCallBack = new IAutoUploadTrackCallBack() {
        @Override
        public void initUploadParameters(boolean openedUpload, final float interval, String currentURL, String defaultURL) {
            mInterval = interval;
            mIsOpenedUpload = openedUpload;
            mCurrentURL = currentURL;
            mDefaultURL = defaultURL;
            // Reuses the existing presenter singleton, or creates one bound to this activity when
            // none exists yet.
            ITrackPresenter iTrackPresenter = ITrackPresenterImpl.getInstance();
            if (iTrackPresenter == null) {
                iTrackPresenter = new ITrackPresenterImpl(TrackActivity.this);
            }
            if (openedUpload) {
                if (!iTrackPresenter.isLogin()) {
                    // Network setup runs on a new thread so the UI thread is not blocked. Any
                    // exception is only printed, and upload is not started by this path.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                GlobalManager.initNetWorkModule(myHandler, ServerAddressHelper.getServerURLInfo(TrackActivity.this, ServerAddressType.Business, GlobalManager.getMachineNum()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    //获得轨迹数据就上传
                    GlobalManager.initTrackModule(interval);
                }
            }

        }
    };
    private ILoginCallBack mLoginCallBack = new ILoginCallBack() {
        @Override
        public void initNetWorkModule(Handler handler) {
            GlobalManager.initNetWorkModule(handler);
        }

        @Override
        public void refreshServiceInfoList() {
            // Resets the presenter's server list to the defaults from ServerAddressHelper.
            ITrackPresenterImpl.getInstance().setServerList(ServerAddressHelper.getDefaultList());
        }

        @Override
        public void sendLoginResult(boolean isLoginSuccess, boolean isSetServerAddress, String msg, PersonalInformation personalInformation) {
            // Global login state is updated for both success and failure before anything else.
            GlobalManager.loginResult(isLoginSuccess, isSetServerAddress, personalInformation);
            if (isLoginSuccess) {
                GlobalManager.startHeartBeatService();
                mTrackFragment.isLogin(isLoginSuccess);
                // The interval is 1 when there is no track parameter info or its parameter is
                // null; otherwise the saved upload interval is used.
                GlobalManager.initTrackModule((SystemSettingInfoManager.getTrackParametersSettingInfo() == null || SystemSettingInfoManager.getTrackParametersSettingInfo().getParameter() == null) ? 1 : SystemSettingInfoManager.getTrackParametersSettingInfo().getParameter().getUploadInterval());
            }
            // The message from the login attempt is shown whether it succeeded or not.
            ToastHelper.showShortToast(msg);
        }

        @Override
        public void logout() {
            GlobalManager.unBindHeartBeatService();
        }
    };
    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType type, Object protocol) {
            // Only login responses are handled; other protocol types are ignored.
            if (ProtocolType.LoginResponse == type) {
                ProtocolLoginResponse rep = (ProtocolLoginResponse) protocol;
                boolean isSuccess = rep.isLoginSuf;
                String isLoginSuccess = String.valueOf(isSuccess);
                // Stores the result as the text "true" or "false", under the TrackFragment class
                // name and its login-result tag, for the fragment to read back.
                SystemHelper.saveToLocal(TrackActivity.this, TrackFragment.class.getSimpleName(), TrackFragment.getLoginResultTag(), isLoginSuccess);
                if (isSuccess) {
                    // Uses the interval from the last initUploadParameters call, which is 0.0 if
                    // that call never happened.
                    GlobalManager.initTrackModule(mInterval);
                }
            }
        }
    };
    private ISaveServerInfoCallBack mIsaveServerInfoCallBack = new ISaveServerInfoCallBack() {
        @Override
        public void saveServerInfo(String text) {
            // "host:8080" splits into ["host", "8080"]. Plain "host" gives one part and returns
            // early. "a:b:c" uses only "a" and "b".
            String[] results = text.split(":");
            // host and port are both needed below
            if (results == null || results.length < 2) {
                return;
            }
            // The URL is built from the default business header, the entered host and port, and
            // the default trailing part for this machine number.
            ServerURLInfo serverURLInfo = new ServerURLInfo(ServerAddressHelper.getDefaultURLHeader(TrackActivity.this, ServerAddressType.Business), results[0], results[1]
                    , ServerAddressHelper.getDefaultURLOthers(TrackActivity.this, ServerAddressType.Business, GlobalManager.getMachineNum()));
            if (serverURLInfo != null) {
                boolean isRepeat = false;
                ServerInfo serverInfo = new ServerInfo(ServerAddressType.Business.toInt(), serverURLInfo.toString(), true, false);
                ServerInfoBll serverInfoBll = GlobalManager.getPublicDAL().getServerInfoBll();
                // Creates the table on first use, so the getAll below has a table to read.
                if (!serverInfoBll.isTableExist(ServerInfo.class)) {
                    serverInfoBll.initTable();
                }
                List<ServerInfo> serverInfoListTemp = (List<ServerInfo>) (List) GlobalManager.getPublicDAL().getServerInfoBll().getAll(ServerInfo.class);
                // isRepeat is overwritten on each pass, so it ends true only when the loop breaks
                // on a match. The first matching row gets the new address, and only its
                // ServerAddress column is updated. Without a match a new row is saved.
                for (ServerInfo s : serverInfoListTemp) {
                    isRepeat = ServerAddressHelper.isServerInfoRepeat(s, serverInfo);
                    if (isRepeat) {
                        s.setServerAddress(serverInfo.getServerAddress());
                        GlobalManager.getPublicDAL().getServerInfoBll().update(s, "ServerAddress");
                        break;
                    }
                }
                if (!isRepeat) {
                    GlobalManager.getPublicDAL().getServerInfoBll().save(serverInfo);
                }
            }
        }
    };

    @Override
    protected void initParameters() {
    }

    /**
     * Registers the protocol listener under TAG before sending, so the login response reaches
     * mIReceiveProtocolListener. The request goes out only when upload is on and both the stored
     * account and password are non-empty.
     */
    private void doLogin() {
        try {
            WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);

            //发送登录信息
            String account = SystemHelper.getFromLocal(this, TrackFragment.class.getSimpleName(), TrackFragment.getAccountTag(), "");
            String pwd = SystemHelper.getFromLocal(this, TrackFragment.class.getSimpleName(), TrackFragment.getPasswordTag(), "");
            if (mIsOpenedUpload && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                ProtocolLoginRequest loginRequest = new ProtocolLoginRequest();
                loginRequest.userName = account;
                loginRequest.passWord = pwd;
                WebFactory.getInstance().sendMsg(loginRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_upload_track));
    }

    @Override
    protected void exitActivity() {
        // Relies on getFirstFragment having created mTrackFragment, since its settings are saved
        // before the screen closes.
        mTrackFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mISystemSettingsPresenter.getSystemSettingInfoManager();
        mSystemSettingInfo = SystemSettingInfoManager.getTrackParametersSettingInfo();
        if (mSystemSettingInfo != null) {
            // Registers this activity for GPS record callbacks, so toggles in the fragment reach
            // startGpsRecord and stopGpsRecord.
            mISystemSettingsPresenter.setGpsRecordCallBackListener(this);
            new TrackFragment();
            mTrackFragment = TrackFragment.newInstance(mSystemSettingInfo);
            mTrackFragment.setPresenter(mISystemSettingsPresenter);
            mTrackFragment.setAutoUploadTrackCallBack(mIAutoUploadTrackCallBack);
            mTrackFragment.setLoginCallBack(mLoginCallBack);
            mTrackFragment.setMachineNum(GlobalManager.getMachineNum());
            mTrackFragment.setSaveServerInfoCallBack(mIsaveServerInfoCallBack);
            // The fragment gets the shared data-access layer, and this activity as the
            // ITrackActivityCallBack that supplies the directory manager.
            mTrackFragment.setBllFactory(GlobalManager.getPublicDAL(), this);
            new TrackExportFragment();
            mTrackExportFragment = TrackExportFragment.newInstance();
            mIExportTrackPresenter = new ExportTrackPresenterImpl(this);
            mTrackExportFragment.setPresenter(mIExportTrackPresenter);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_system_setting_item_details, mTrackFragment);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            transaction.commitAllowingStateLoss();
        }
        // Null when SystemSettingInfoManager has no track parameter info.
        return mTrackFragment;
    }


    @Override
    public void startGpsRecord(boolean isSaveCheckData, int currentCheckDataGapTime, int currentCheckDataGapDistance) {
        // Passes the fragment's check-data options straight to the global track tool.
        GlobalManager.startTrackTool(isSaveCheckData, currentCheckDataGapTime, currentCheckDataGapDistance);
    }

    @Override
    public void stopGpsRecord() {
        GlobalManager.stopTrackTool();
    }

    @Override
    public void trackRecordState(boolean isTrackRecord) {
        // This stays null until getFirstFragment has run with track info available, and has no
        // view here, where only the track fragment is placed.
        if (mTrackExportFragment != null && mTrackExportFragment.getView() != null) {
            mTrackExportFragment.hideExportTrack(isTrackRecord);
        }

    }

    @Override
    public void isShowTrackOpenSuccessMsg(boolean isShow) {

    }

    @Override
    public DirectoryManager getDirectoryManager() {
        // Lets the export presenter find track directories through the application-wide directory
        // manager.
        return GlobalManager.getDirectoryManager();
    }
}
