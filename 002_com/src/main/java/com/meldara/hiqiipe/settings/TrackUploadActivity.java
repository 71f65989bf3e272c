/*
 * Shows the track-upload settings screen and links its fragment to login, network setup,
 * server-address storage and the start of track upload. getFirstFragment reads the stored upload
 * parameters and, when they exist, builds the fragment. It hands the fragment the presenter,
 * machine number, data access and three callback fields. When the fragment reports upload
 * parameters, the activity caches them. If not logged in, it starts the network module on a
 * background thread; if logged in, it starts the track module directly. A successful login, from
 * the fragment callback or from the protocol listener, starts the track module with an interval.
 * The server-info callback writes a typed host and port into the business server row of the
 * database.
 */
package com.meldara.hiqiipe.settings;

import android.os.Handler;
import android.os.Message;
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
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.presenter.track.IAutoUploadTrackCallBack;
import com.meldara.gis.systemsetting.presenter.track.ILoginCallBack;
import com.meldara.gis.systemsetting.presenter.track.ISaveServerInfoCallBack;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenterImpl;
import com.meldara.gis.systemsetting.view.ItemViews.TrackFragment;
import com.meldara.gis.systemsetting.view.ItemViews.TrackUploadFragment;
import com.meldara.hiqiipe.R;
import com.meldara.hiqiipe.helper.ServerAddressHelper;
import com.meldara.trackmanager.model.view.ITrackActivityCallBack;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.file.DirectoryManager;

import java.util.ArrayList;
import java.util.List;

public class TrackUploadActivity extends SystemSettingItemBaseActivity implements ITrackActivityCallBack {

    //region 初始化变量
    private TrackUploadFragment mTrackUploadFragment;
    /**
     * Set by initUploadParameters and read by the protocol listener when a login response
     * succeeds.
     */
    private float mInterval;
    /**
     * Gates doLogin: no request is sent unless the last reported parameters had upload switched
     * on.
     */
    private boolean mIsOpenedUpload;
    private String mCurrentURL;
    private String mDefaultURL;

    @Override
    protected void initParameters() {
        super.initParameters();
    }
    //endregion

    //region 设置当前页面标题
    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_track_upload));
    }
    //endregion

    //region 退出Activity
    @Override
    protected void exitActivity() {
        // The fragment stays null when no upload parameters were stored, so this check still lets
        // the screen close.
        if (mTrackUploadFragment != null) {
            mTrackUploadFragment.saveSettings();
        }
        finish();
    }
    //endregion

    //region 获取不同的Fragment
    @Override
    protected BaseFragment getFirstFragment() {
        mISystemSettingsPresenter.getSystemSettingInfoManager();
        // Reads the stored track-upload settings into mSystemSettingInfo, which is inherited from
        // the base class.
        mSystemSettingInfo = SystemSettingInfoManager.getTrackUploadParametersSettingInfo();
        // Without stored settings no fragment is created, and null is returned to the base class.
        if (mSystemSettingInfo != null) {
            new TrackUploadFragment();
            mTrackUploadFragment = TrackUploadFragment.newInstance(mSystemSettingInfo);
            mTrackUploadFragment.setPresenter(mISystemSettingsPresenter);
            // The callback objects are field initialisers, so they already exist when this method
            // runs.
            mTrackUploadFragment.setAutoUploadTrackCallBack(mIAutoUploadTrackCallBack);
            mTrackUploadFragment.setLoginCallBack(mLoginCallBack);
            mTrackUploadFragment.setMachineNum(GlobalManager.getMachineNum());
            mTrackUploadFragment.setSaveServerInfoCallBack(mIsaveServerInfoCallBack);
            mTrackUploadFragment.setBllFactory(GlobalManager.getPublicDAL(), this);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.add(R.id.fl_system_setting_item_details, mTrackUploadFragment);
            // Commits even after the activity state was saved, accepting that the transaction may
            // be lost on restore.
            mFragmentTransaction.commitAllowingStateLoss();
        }

        return mTrackUploadFragment;
    }

    //region 初始化网络模块

    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Reacts only to the message tag GlobalManager uses for network initialisation. The
            // handler is created while the activity is constructed, so it uses the looper of that
            // thread, and it is passed to initNetWorkModule from the background thread below.
            if (msg.what == GlobalManager.getTagInitNet()) {
                if (GlobalManager.getIsInitNet()) {
                }
            }
        }
    };
    //endregion

    //region 自动上传接口
    private IAutoUploadTrackCallBack mIAutoUploadTrackCallBack = new IAutoUploadTrackCallBack() {
        @Override
        public void initUploadParameters(boolean isOpenedUpload, float interval, String currentURL, String defaultURL) {
            // The values are cached first so that mListener code can use mInterval later, when a
            // login response arrives.
            mInterval = interval;
            mIsOpenedUpload = isOpenedUpload;
            mCurrentURL = currentURL;
            mDefaultURL = defaultURL;
            // Reuses the presenter singleton when it exists; otherwise it creates one bound to
            // this activity.
            ITrackUploadPresenter trackUploadPresenter = ITrackUploadPresenterImpl.getInstance();
            if (trackUploadPresenter == null) {
                trackUploadPresenter = new ITrackUploadPresenterImpl(TrackUploadActivity.this);
            }
            // With upload switched off, nothing is started here.
            if (isOpenedUpload) {
                if (!trackUploadPresenter.isLogin()) {
                    // Network setup runs off the UI thread and builds the Business server URL for
                    // this device's machine number. Exceptions are only printed, so a failure
                    // leaves upload unstarted and shows the user nothing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GlobalManager.initNetWorkModule(myHandler, ServerAddressHelper.getServerURLInfo(TrackUploadActivity.this, ServerAddressType.Business, GlobalManager.getMachineNum()));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    // Already logged in: the network step is skipped and tracking starts with the
                    // interval the fragment reported.
                    GlobalManager.initTrackModule(interval);
                }
            }
        }
    };
    //endregion

    //region 登录接口

    private ILoginCallBack mLoginCallBack = new ILoginCallBack() {
        @Override
        public void initNetWorkModule(Handler handler) {
            GlobalManager.initNetWorkModule(handler);
        }

        @Override
        public void refreshServiceInfoList() {
            // Replaces the presenter's server list with the default addresses. This requires the
            // presenter singleton to exist already.
            ITrackUploadPresenterImpl.getInstance().setServerList(ServerAddressHelper.getDefaultList());
        }

        @Override
        public void sendLoginResult(boolean isLogin, boolean isUploadStandalone, String description, PersonalInformation personalInformation) {
            // The result is recorded globally whether or not the login succeeded.
            GlobalManager.loginResult(isLogin, isUploadStandalone, personalInformation);
            if (isLogin) {
                GlobalManager.startHeartBeatService();
                mTrackUploadFragment.isLogin(isLogin);
                // This interval comes from the stored track parameters, not from mInterval. For
                // example, a stored upload interval of 5 leads to initTrackModule(5).
                int interval = 1;
                //如果存在时间间隔，则使用，否则设置默认间隔1
                if (SystemSettingInfoManager.getTrackParametersSettingInfo() != null && SystemSettingInfoManager.getTrackParametersSettingInfo().getParameter() != null) {
                    interval = SystemSettingInfoManager.getTrackParametersSettingInfo().getParameter().getUploadInterval();
                }
                GlobalManager.initTrackModule(interval);
            }
            // The description toast is shown for both success and failure.
            ToastHelper.showShortToast(description);
        }

        @Override
        public void logout() {
            GlobalManager.unBindHeartBeatService();//解绑心跳服务
        }
    };
    //endregion

    private IReceiveProtocolListener mIReceiveProtocolListener = new IReceiveProtocolListener() {
        @Override
        public void onReceive(ProtocolType myProtocolType, Object data) {
            ProtocolLoginResponse plr;
            // Any other protocol type is ignored.
            if (ProtocolType.LoginResponse == myProtocolType) {
                plr = (ProtocolLoginResponse) data;
                boolean isLogin = plr.isLoginSuf;
                String isLoginString = String.valueOf(isLogin);
                // Stores the result as the text "true" or "false" under the fragment's
                // login-result key.
                SystemHelper.saveToLocal(TrackUploadActivity.this, TrackUploadFragment.class.getSimpleName(), TrackUploadFragment.getLoginResultTag(), isLoginString);
                if (isLogin) {
                    // Uses the mInterval cached by initUploadParameters, which is 0.0 if that
                    // callback has not run yet.
                    GlobalManager.initTrackModule(mInterval);
                }
            }
        }
    };

    //region 保存登录时输入的服务器
    private ISaveServerInfoCallBack mIsaveServerInfoCallBack = new ISaveServerInfoCallBack() {
        @Override
        public void saveServerInfo(String serverInfo) {
            String serverInfos[] = serverInfo.split(":");
            // 需要地址和端口两部分
            if (serverInfos == null || serverInfos.length < 2) {
                return;
            }
            // Combines the default Business URL header and trailing part with the typed host and
            // port.
            ServerURLInfo serverURL = new ServerURLInfo(ServerAddressHelper.getDefaultURLHeader(TrackUploadActivity.this, ServerAddressType.Business), serverInfos[0], serverInfos[1], ServerAddressHelper.getDefaultURLOthers(TrackUploadActivity.this, ServerAddressType.Business, GlobalManager.getMachineNum()));
            if (serverURL != null) {
                ServerInfo serverInfoTemp = new ServerInfo(
                        ServerAddressType.Business.toInt(),
                        serverURL.toString(),
                        true,
                        false
                );


                ServerInfoBll trackParametersBll = GlobalManager.getPublicDAL().getServerInfoBll();
                // Creates the table on first use so the lookup below has a table to query.
                if (!trackParametersBll.isTableExist(ServerInfo.class)) {
                    trackParametersBll.initTable();
                }

                // Finds the first row with the same server type and IsDefault value. If one
                // exists, only its ServerAddress column is rewritten, so repeated saves overwrite
                // the address instead of adding rows.
                List<String> columnNames = new ArrayList<>();
                List<Object> values = new ArrayList<>();
                columnNames.add("ServerType");
                columnNames.add("IsDefault");
                values.add(serverInfoTemp.getServerType());
                values.add(serverInfoTemp.getIsDefault());
                ServerInfo serverInfoUpdate = (ServerInfo) GlobalManager.getPublicDAL().getServerInfoBll().getFirst(ServerInfo.class, columnNames, values);
                if (serverInfoUpdate != null) {
                    serverInfoUpdate.setServerAddress(serverInfoTemp.getServerAddress());
                    GlobalManager.getPublicDAL().getServerInfoBll().update(serverInfoUpdate, "ServerAddress");
                } else {
                    GlobalManager.getPublicDAL().getServerInfoBll().save(serverInfoTemp);
                }

            }
        }
    };
    //endregion

    //region 账号登陆
    private void doLogin() {
        try {
            // The listener is registered under TAG before the request is sent, so the login reply
            // reaches mIReceiveProtocolListener.
            WebFactory.getInstance().setOnReceiveListener(TAG, mIReceiveProtocolListener);
            // Credentials are read from the TrackFragment local-storage keys and default to empty
            // strings.
            String account = SystemHelper.getFromLocal(this, TrackFragment.class.getSimpleName(), TrackFragment.getAccountTag(), "");
            String password = SystemHelper.getFromLocal(this, TrackFragment.class.getSimpleName(), TrackFragment.getPasswordTag(), "");
            if (mIsOpenedUpload) {
                // Nothing is sent when either the account or the password is empty.
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                    ProtocolLoginRequest request = new ProtocolLoginRequest();
                    request.userName = account;
                    request.passWord = password;

                    WebFactory.getInstance().sendMsg(request);
                }
            }
        } catch (Exception ex) {
            // Failures are only printed; no login result is reported.
            ex.printStackTrace();
        }
    }
    //endregion
    //endregion

    @Override
    public DirectoryManager getDirectoryManager() {
        return GlobalManager.getDirectoryManager();
    }

}
