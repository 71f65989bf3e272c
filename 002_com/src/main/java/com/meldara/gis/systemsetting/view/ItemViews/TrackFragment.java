/*
 * Provides the settings screen for GPS track recording and track uploading. Starting values come
 * from the fragment arguments, from the last stored server record when a BllFactory was supplied,
 * or from resource defaults. These values are bound to switches, text views and a record-way list.
 * User actions go to two collaborators: ITrackPresenter handles login, logout and upload, and
 * ISystemSettingsPresenter handles starting and stopping track recording and storing parameters. A
 * server reachability test runs on a worker thread while a Timer animates progress text, and both
 * report through one main-looper Handler. setBllFactory, setPresenter, setSaveServerInfoCallBack
 * and an activity that implements ITrackRecordStateCallBack are needed before the lifecycle
 * reaches the code that uses them, because those calls have no null checks.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.WebFactory;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.gis.systemsetting.presenter.track.IAutoUploadTrackCallBack;
import com.meldara.gis.systemsetting.presenter.track.ILoginCallBack;
import com.meldara.gis.systemsetting.presenter.track.ISaveServerInfoCallBack;
import com.meldara.gis.systemsetting.presenter.track.ITrackPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackPresenterImpl;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ISystemSettingsView so the settings presenter can be injected through setPresenter
 * and can trigger saving through onStatusChanged.
 */
public class TrackFragment extends BaseFragment implements
        ISystemSettingsView {
    private static final String TAG = TrackFragment.class.getSimpleName();
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";
    /**
     * Message codes handled by mHandler. TAG_TIMER rotates the "connecting" text, and the other
     * two carry the test result. Any other code falls into the handler's default branch, which
     * ends the test.
     */
    private static final int TAG_TIMER = 0;
    private static final int TAG_CONNECT_SUCCESSFUL = 100001;
    private static final int TAG_CONNECT_FAILED = 100002;

    private FrameLayout mFrameLayout;
    private SwitchButton mSBUploadTrack;
    private LayoutRipple mLRUploadTrack;
    private LayoutRipple mLRUploadTrackInterval;
    private TextView mTVUploadTrackValue;

    private LinearLayout mLLServerAddressPing;

    /**
     * Mirrors the upload switch. It is changed by row clicks, by isLogin and by sign-out, and it
     * is persisted by saveSettings.
     */
    private boolean mIsUploadTrackOpened;
    /**
     * Defaults to 5 when there are no arguments or the dialog input is empty. Values of zero or
     * less are rejected by setData and by the dialog.
     */
    private int mUploadInterval;
    /**
     * Separator for the flat parameter string built in saveSystemSettingInfo.
     */
    private String semicolon = ";";
    private InputDialog mInputDialog;
    private ProgressBarCircularIndeterminate mProgressBarCircularIndeterminate;

    private LinearLayout mLLServerAddressParameter;
    //账号
    private EditText mAccount;
    //密码
    private EditText mPassword;
    private CheckBox mCkbRememberPassword;
    private CheckBox mCkbAutoLogin;
    private ButtonFlat mButtonFlat;
    private EditText mETSeverAddress;
    private LinearLayout mLLAccountParameter;
    /**
     * Current upload server address. checkCurrentAddress, attemptLogin and onDetach overwrite it
     * with the edit-text contents, even when those contents then fail validation.
     */
    private String mServerAddress;

    private ButtonFlat mBtnSign;
    /**
     * True from the test-button click until mHandler receives the result. onDetach also clears it.
     */
    private boolean mIsTesting;
    /**
     * Fallback address that onDetach uses when the typed address fails validation. It is set in
     * onCreate only when arguments are present.
     */
    private String mDefaultAddress;
    private TextView mTVTest;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Three rotating progress texts. The handler indexes them modulo their size.
     */
    private ArrayList<String> mConnectingStr;
    /**
     * These key constants are exposed through the static getters below and are not read inside
     * this class.
     */
    private static final String TAG_ACCOUNT = "Tag_Account";
    private static final String TAG_PASSWORD = "Tag_Password";
    private static final String TAG_LOGIN_RESULT = "Tag_Login_Result";

    private IAutoUploadTrackCallBack mIAutoUploadTrackCallBack;
    private ILoginCallBack mLoginCallBack;
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private ArrayResourcesHelper mArrayResourcesHelper;
    private TrackParametersSettingInfo mTrackParametersSettingInfo;
    private String mMachineNum;
    //轨迹记录上下文
    public static boolean mIsOpenTrackRecord;
    private RecyclerView mRecordWayRecyclerView;
    private SwitchButton mSbTrackSettingState;
    private LayoutRipple mLrTrackRecordParameter;
    private TextView mTvTrackRecordIntervalValue;
    /**
     * Record way: 0 shows the time-interval text and 1 the distance-interval text. setRecordData
     * resets any other value to 0.
     */
    private int mWays;
    private int mRecordInterval;
    private LinearLayout mLLTrackRecordParameter;
    private ITrackRecordStateCallBack mITrackRecordStateCallBack;
    private LayoutRipple mLrTrackSettingState;
    private ISaveServerInfoCallBack mISaveServerInfoCallBack;
    private BllFactory mBllFactory;
    private ITrackPresenter mITrackPresenter;
    /**
     * Registered in onResume and unregistered in onPause.
     */
    private GpsStatusReceiver receiver = new GpsStatusReceiver ();
    /**
     * Last known GPS state, so the receiver can tell an off-to-on transition from a repeated "on".
     */
    private boolean mIsGpsEnabled;

    public TrackFragment() {
    }

    /**
     * Delegates straight to the callback without a null check, so setSaveServerInfoCallBack has to
     * be called before any login attempt. It is also needed before onCreate when a BllFactory with
     * a server-info Bll is present.
     */
    private void saveServerInfoToDb(String serverInfo) {
        mISaveServerInfoCallBack.saveServerInfo(serverInfo);
    }

    /**
     * onCreate casts the stored value to TrackParametersSettingInfo. Passing any other
     * SystemSettingInfo subtype therefore throws ClassCastException.
     */
    public static synchronized TrackFragment newInstance(SystemSettingInfo systemSettingInfo) {
        TrackFragment fragment = new TrackFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters let other classes read the private key constants.
     */
    public static String getAccountTag() {
        return TAG_ACCOUNT;
    }

    public static String getPasswordTag() {
        return TAG_PASSWORD;
    }

    public static String getLoginResultTag() {
        return TAG_LOGIN_RESULT;
    }

    /**
     * Follows three paths. With no arguments, it uses resource defaults. With arguments but a null
     * info or parameter, it returns at once and leaves every field at its Java default, skipping
     * the mIsTesting reset and the GPS prompt. Otherwise, it loads the stored parameters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTrackParametersSettingInfo = (TrackParametersSettingInfo)
                    getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);

            if (mTrackParametersSettingInfo == null || mTrackParametersSettingInfo.getParameter() == null) {
                return;
            }
            TrackParametersInfo trackParametersInfo = mTrackParametersSettingInfo.getParameter();
            mIsUploadTrackOpened = trackParametersInfo.isUploadOpened();
            mUploadInterval = trackParametersInfo.getUploadInterval();
            // A stored database address takes precedence over the address in the arguments.
            // getServerInfoFromDb returns null unless setBllFactory ran before onCreate.
            mServerAddress = getServerInfoFromDb();
            if (TextUtils.isEmpty(mServerAddress)) {
                mServerAddress = trackParametersInfo.getUploadServerAddress();
                mDefaultAddress = trackParametersInfo.getUploadServerAddress();
                //这里进行空判断，只有主动输入了数据库查询接口后才能查询数据库，否则走默认流程
                if(mBllFactory != null && mBllFactory.getServerInfoBll() != null)
                    saveServerInfoToDb(mServerAddress);
            } else {
                mDefaultAddress = mServerAddress;
            }

            mIsOpenTrackRecord = trackParametersInfo.isOpenTrackRecord();
            mWays = trackParametersInfo.getRecordWay();
            mRecordInterval = trackParametersInfo.getRecordInterval();
        } else {
            mIsUploadTrackOpened = false;
            mUploadInterval = 5;
            // Fills the default address format with a scheme header, an IP, a port and a suffix
            // from resources. mDefaultAddress is not assigned on this path.
            mServerAddress = String.format(getString(R.string.default_business_server_address),
                    String.format(getString(R.string.default_server_header), getString(R.string.default_server_header_ws)),
                    getString(com.meldara.communication.R.string.default_business_server_ip),
                    getResources().getInteger(R.integer.default_business_server_port),
                    getString(com.meldara.communication.R.string.default_business_server_address_others));
            mIsOpenTrackRecord = false;
            mWays = 0;
            mRecordInterval = 5;
        }
        mIsTesting = false;
        // Prompts the user to enable GPS if it is off when the fragment is created.
        if (!SystemHelper.getIsGpsEnable(getContext())) {
            showOpenGPSMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reuses the presenter singleton when one exists, otherwise creates one bound to the
        // activity.
        mITrackPresenter = ITrackPresenterImpl.getInstance();
        if (mITrackPresenter == null) {
            mITrackPresenter = new ITrackPresenterImpl(getActivity());
        }

        // Created before the early return because mOnItemClickListener depends on it.
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        // Views are null until initView runs. In that case, binding, listener setup and receiver
        // registration are all skipped.
        if (mLRUploadTrack == null || mLRUploadTrackInterval == null) {
            return;
        }

        // The recording state follows GPS availability on every resume, overriding the stored
        // value.
        if (SystemHelper.getIsGpsEnable(getContext())) {
            mIsOpenTrackRecord = true;
        } else {
            mIsOpenTrackRecord = false;
        }

        // Both calls have side effects. Setting the record switch calls startTrackRecord or
        // stopTrackRecord on the settings presenter, so mISystemSettingsPresenter must already be
        // set. The initial states are applied before the listeners below are attached.
        setSwitchStatus(mSBUploadTrack, mIsUploadTrackOpened);
        setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
        setData(mUploadInterval, mServerAddress);
        setRecordData(mWays, mRecordInterval);

        //添加数据库判断
        if (mBllFactory != null) {
            // Restores the most recent PersonalInformation record, ordered by "Id". The stored
            // password is decrypted into the field only when "remember password" was saved as
            // true.
            PersonalInformation personal = (PersonalInformation) mBllFactory
                    .getPersonalInformationBll().getLastRecord(PersonalInformation.class, "Id");
            if (personal != null) {
                mCkbRememberPassword.setChecked(personal.getIsKeepPwd());
                mCkbAutoLogin.setChecked(personal.getIsAutoLogin());
                mAccount.setText(personal.getUserName());
                if (personal.getIsKeepPwd()) {
                    mPassword.setText(EncryptHelper.getDecryptResult(mActivity, personal.getUserPassword()));
                }
            }
        }


        mLRUploadTrack.setOnClickListener(mOnClickListener);
        mLRUploadTrackInterval.setOnClickListener(mOnClickListener);
        mLrTrackRecordParameter.setOnClickListener(mOnClickListener);
        mLrTrackSettingState.setOnClickListener(mOnClickListener);
        mSBUploadTrack.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mSbTrackSettingState.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mCkbRememberPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCkbAutoLogin.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mETSeverAddress.setSingleLine(true);

        mButtonFlat.setOnClickListener(mOnClickListener);

        // Rebuilt on each resume. Entries are added at indexes 0 to 2, so the list always has
        // three entries.
        mConnectingStr = new ArrayList<>();
        mConnectingStr.add(0, getString(R.string.activity_upload_track_parameter_server_address_connecting_0));
        mConnectingStr.add(1, getString(R.string.activity_upload_track_parameter_server_address_connecting_1));
        mConnectingStr.add(2, getString(R.string.activity_upload_track_parameter_server_address_connecting_2));

        // The adapter is given mWays as the preselected entry. Portrait mode shows a single column
        // and landscape mode a two-column grid.
        RadioButtonsAdapter adapter = new RadioButtonsAdapter(getActivity(), mWays, ArrayResourcesHelper.Type.TrackRecordWay);
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRecordWayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRecordWayRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        adapter.setOnItemClickListener(mOnItemClickListener);
        mRecordWayRecyclerView.setAdapter(adapter);

        // Snapshots the GPS state before registering, so the first broadcast is compared against
        // the state at resume time.
        mIsGpsEnabled = SystemHelper.getIsGpsEnable(getContext());
        getActivity().registerReceiver(receiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

    }

    /**
     * Rejects an interval of zero or less. For example, 0 shows the error and also skips filling
     * the address field, because the method returns before setServerAddress.
     */
    private void setData(int uploadInterval, String serverAddress) {
        if(uploadInterval <= 0){
            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
            return;
        }
        setInterval(uploadInterval);
        setServerAddress(serverAddress);
    }

    /**
     * Copies the field into mServerAddress before validating, so on failure mServerAddress holds
     * the rejected text.
     */
    private boolean checkCurrentAddress() {
        mServerAddress = mETSeverAddress.getText().toString();
        if (!U.checkIPURLIsValid(mServerAddress, true)) {
            showSnackBarMessage((String.format(getString(R.string.activity_upload_track_parameter_server_address_invalid),
                    getString(R.string.server_address_sample_value))));
            return false;
        }
        return true;
    }

    /**
     * On an unknown way, the default branch resets mWays to 0 and recurses with mRecordInterval.
     * For example, ways = 2 becomes 0 and shows the time-interval text.
     */
    private void setRecordData(int ways, int recordInterval) {
        switch (ways) {
            case 0:
                mTvTrackRecordIntervalValue.setText((String.format(getString(R.string.activity_upload_track_time_interval), recordInterval)));
                break;
            case 1:
                mTvTrackRecordIntervalValue.setText((String.format(getString(R.string.activity_upload_track_distance_interval), recordInterval)));
                break;

            default:
                mWays = 0;
                setRecordData(mWays, mRecordInterval);
        }
    }

    /**
     * Only the upload switch drives the dependent controls. Any other switch passed here just gets
     * its checked state.
     */
    private void setSwitchStatus(SwitchButton switchButton, boolean isOpen) {
        if (switchButton != null) {
            switchButton.setChecked(isOpen);
            if (switchButton == mSBUploadTrack) {
                changeUploadIntervalLayoutRippleStatus(isOpen);
            }
        }
    }

    private void setRecordSwitchStatus(SwitchButton switchButton, boolean isOpen) {
        if (switchButton != null) {
            switchButton.setChecked(isOpen);
            if (switchButton == mSbTrackSettingState) {
                changeRecordIntervalLayoutRippleStatus(isOpen);
            }
        }
    }

    /**
     * Shows or hides the recording parameters and starts or stops recording with the current way
     * and interval. mISystemSettingsPresenter must be non-null here.
     */
    private void changeRecordIntervalLayoutRippleStatus(boolean isOpen) {
        if (isOpen) {
            mLLTrackRecordParameter.setVisibility(View.VISIBLE);
            mISystemSettingsPresenter.startTrackRecord(true, mWays, mRecordInterval);
        } else {
            mLLTrackRecordParameter.setVisibility(View.GONE);
            mISystemSettingsPresenter.stopTrackRecord();
        }
    }

    /**
     * While upload is on, the interval row and the test button lose their click listener, and the
     * account and password fields are disabled. The address stays editable only when the presenter
     * reports no login and upload is off.
     */
    private void changeUploadIntervalLayoutRippleStatus(boolean isOpen) {
        if (isOpen) {
            mLRUploadTrackInterval.setOnClickListener(null);
            mButtonFlat.setOnClickListener(null);
        } else {
            mLRUploadTrackInterval.setOnClickListener(mOnClickListener);
            mButtonFlat.setOnClickListener(mOnClickListener);
        }
        mAccount.setEnabled(!isOpen);
        mPassword.setEnabled(!isOpen);
        if(mITrackPresenter == null || !mITrackPresenter.isLogin()){
            mETSeverAddress.setEnabled(!isOpen);
        } else {
            mETSeverAddress.setEnabled(false);
        }
    }

    /**
     * On accept, empty input becomes 5. Non-numeric input or input of zero or less shows an error
     * and changes nothing.
     */
    private void showInputDialog() {
        mInputDialog = new InputDialog(getActivity(),
                getString(R.string.activity_track_parameter_upload_interval));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mInputDialog.getInputText().getText().toString();
                // Captured before parsing so the callback fires only on a real change. For
                // example, 5 to 10 calls initUploadParameters, while 5 to 5 does not.
                int currentUploadInterval = mUploadInterval;
                if (number == null || number.equals("")) {
                    mUploadInterval = 5;
                } else {
                    int value;
                    try {
                        value = Integer.valueOf(number);
                    } catch (NumberFormatException e) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    if(value <= 0){
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    mUploadInterval = value;
                }
                setInterval(mUploadInterval);
                //回调函数停止自动上传，然后进行重新参数设置
                if (mIAutoUploadTrackCallBack != null && currentUploadInterval != mUploadInterval) {
                    mIAutoUploadTrackCallBack.initUploadParameters(mIsUploadTrackOpened, mUploadInterval, mServerAddress,mDefaultAddress);
                }
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        // The numeric input type and the prefilled current value are applied after show().
        EditTextHelper helper = new EditTextHelper(mInputDialog.getInputText());
        helper.setInput(EditTextHelper.InputType.intNumber);
        helper.setText(String.valueOf(mUploadInterval));
    }

    /**
     * Works like the upload dialog but edits mRecordInterval. The new interval reaches
     * startTrackRecord only the next time the record switch turns on, and reaches storage at the
     * next saveSettings.
     */
    private void showRecordInputDialog() {
        mInputDialog = new InputDialog(getActivity(),
                getString(R.string.activity_upload_track_record_interval));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = mInputDialog.getInputText().getText().toString();
                if (number == null || number.equals("")) {
                    mRecordInterval = 5;
                } else {
                    int value = Integer.valueOf(number);
                    if(value <= 0){
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    mRecordInterval = value;
                }
                setRecordInterval(mRecordInterval);
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        EditTextHelper helper = new EditTextHelper(mInputDialog.getInputText());
        helper.setInput(EditTextHelper.InputType.intNumber);
        helper.setText(String.valueOf(mRecordInterval));
    }

    /**
     * Always reveals the ping row. The spinner, the address field and the test button are toggled
     * so a second test cannot start while one is running.
     */
    private void showURLTest(boolean isTesting) {
        mLLServerAddressPing.setVisibility(View.VISIBLE);
        if (isTesting) {
            mProgressBarCircularIndeterminate.setVisibility(View.VISIBLE);
        } else {
            mProgressBarCircularIndeterminate.setVisibility(View.GONE);
        }

        mETSeverAddress.setEnabled(!isTesting);
        mButtonFlat.setEnabled(!isTesting);
    }

    private void setInterval(int value) {
        mTVUploadTrackValue.setText(String.format(getString(R.string.activity_track_parameter_upload_interval_value), value));
    }

    /**
     * Validates the argument but displays mRecordInterval. The only caller passes mRecordInterval,
     * so both are the same value.
     */
    private void setRecordInterval(int value) {
        if(value <= 0){
            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
            return;
        }
        setRecordData(mWays, mRecordInterval);
    }

    public EditText getAccount() {
        return mAccount;
    }

    public void setAccount(EditText account) {
        mAccount = account;
    }

    public EditText getPassword() {
        return mPassword;
    }

    public void setPassword(EditText password) {
        mPassword = password;
    }

    /**
     * stopTimer nulls the timer first, so each start creates a fresh Timer. It ticks TAG_TIMER to
     * mHandler after 1 s and then every second.
     */
    private void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(TAG_TIMER);
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    /**
     * A cancelled Timer cannot schedule again, so the reference is dropped and startTimer will
     * create a new one.
     */
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Expects "host:port" without a scheme. For example, "host:8080" gives host "host" and port
     * 8080. A missing port or a value with "//" throws inside the worker thread, which is caught
     * and reported as a failure.
     */
    private void doConnectTest(String serverAddress) {
        stopTimer();
        startTimer();
        mTVTest.setText(mConnectingStr.get(0));

        final String[] url = serverAddress.split(":");
        new Thread(new Runnable() {
            private boolean isConnect = false;
            // The message starts as a failure, so any exception still sends a failure result from
            // the finally block.
            private Message message = new Message();

            @Override
            public void run() {
                message.what = TAG_CONNECT_FAILED;
                try {
                    isConnect = WebFactory.getInstance().testConnect(url[0], Integer.valueOf(url[1]), 5000);
                    if(isConnect){
                        message.what = TAG_CONNECT_SUCCESSFUL;
                    } else {
                        message.what = TAG_CONNECT_FAILED;
                    }
                    // Waits two seconds after a result before posting it. An exception thrown by
                    // testConnect skips this wait.
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The result flag is stored under the message code as a string key, and the
                    // handler reads it back with the same key.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(String.valueOf(message.what), isConnect);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Bound to the main looper, so results from the worker thread and ticks from the Timer thread
     * update views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Persists across tests, so a new test can resume the rotation mid-cycle.
        int connectingIndex = 0;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAG_CONNECT_SUCCESSFUL:
                case TAG_CONNECT_FAILED:
                    stopTimer();
                    boolean isConnected = msg.getData().getBoolean(String.valueOf(msg.what));
                    // Text and saving happen only while the fragment is visible. The test state is
                    // reset regardless.
                    if (isVisible()) {
                        if (isConnected) {
                            // A successful test persists the tested address together with all the
                            // other track parameters.
                            saveSettings();
                            mTVTest.setText(getString(R.string.activity_upload_track_parameter_server_address_connection_succeeds));
                        } else {
                            mTVTest.setText(getString(R.string.activity_upload_track_parameter_server_address_connection_failed));
                        }
                    }
                    // The click handler set mIsTesting to true before the test started. Setting
                    // it here to false unlocks the address field and the test
                    // button.
                    mIsTesting = false;
                    showURLTest(mIsTesting);
                    break;

                case TAG_TIMER:
                    if (connectingIndex > 3) {
                        connectingIndex = 0;
                    }
                    //处理由于字符串过多产生的越界错误，这里按照字符串的size进行动态设置最大循环次数
                    connectingIndex = connectingIndex % mConnectingStr.size();
                    mTVTest.setText(mConnectingStr.get(connectingIndex));
                    connectingIndex++;
                    break;

                // Any unrecognised code stops the animation and unlocks the test controls.
                default:
                    stopTimer();
                    mIsTesting = false;
                    showURLTest(false);
            }
        }
    };

    /**
     * Only a valid address is written to the field. An invalid one shows the sample-address hint
     * and leaves the field unchanged.
     */
    private void setServerAddress(String serverAddress) {
        if (!U.checkIPURLIsValid(serverAddress, true)) {
            showSnackBarMessage(String.format(getString(R.string.activity_upload_track_parameter_server_address_invalid),
                    getString(R.string.server_address_sample_value)));
        } else {
            mETSeverAddress.setText(serverAddress);
        }
    }

    /**
     * Shown as a short toast through ToastHelper.
     */
    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener =
            new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String msg) {
            // Maps the clicked label back to its numeric way, then refreshes the interval text.
            // Recording is not restarted here.
            mWays = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.TrackRecordWay, msg);
            setRecordData(mWays, mRecordInterval);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The upload row requires GPS, a non-empty account and password, and a valid address,
            // and it saves that address. It then either logs in or, when already logged in,
            // toggles uploading.
            if (id == R.id.lr_upload_track_status) {
                //点击执行登录流程
                String account = mAccount.getText().toString();
                String password = mPassword.getText().toString();
                if(!SystemHelper.getIsGpsEnable(getContext())){
                    showOpenGPSMessage();
                    return;
                }
                if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
                    showSnackBarMessage(getString(R.string.account_info_empty));
                    return;
                }
                if (!checkCurrentAddress()) {
                    return;
                }
                saveServerInfoToDb(mServerAddress);
                if(!mITrackPresenter.isLogin()) {
                    // Unlike attemptLogin, this path does not pass the login callback or the
                    // machine number to the presenter first.
                    mITrackPresenter.login(account, password, mCkbRememberPassword.isChecked(), mCkbAutoLogin.isChecked());
                } else {
                    mIsUploadTrackOpened = !mIsUploadTrackOpened;
                    mITrackPresenter.startUpload(mIsUploadTrackOpened);
                    setSwitchStatus(mSBUploadTrack, mIsUploadTrackOpened);
                }

            } else if(id == R.id.lr_track_setting_state){
                // Toggling the recording row goes through setRecordSwitchStatus, which starts or
                // stops recording on the settings presenter.
                if(!SystemHelper.getIsGpsEnable(getContext())){
                    showOpenGPSMessage();
                    return;
                }
                mIsOpenTrackRecord = !mIsOpenTrackRecord;
                setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
            } else if (id == R.id.lr_track_record_parameter) {
                // The record-interval dialog opens only while recording is on.
                if (mIsOpenTrackRecord) {
                    showRecordInputDialog();
                }

            } else if (id == R.id.lr_upload_interval) {
                showInputDialog();

            } else if (id == R.id.bf_server_address_test) {
                // Without a network, only a message is shown and mIsTesting stays unchanged.
                if (!SystemHelper.hasNetWork(getContext())) {
                    showSnackBarMessage(getString(R.string.activity_upload_track_parameter_server_address_no_network));
                } else {
                    if (!checkCurrentAddress()) {
                        return;
                    }
                    // mIsTesting becomes true here, and the handler sets it back to false when the
                    // result arrives.
                    mIsTesting = !mIsTesting;
                    showURLTest(mIsTesting);
                    doConnectTest(mServerAddress);
                }
            } else if(id == R.id.btn_track_up_sign) {
                // The button's own label is the state being compared here. isLogin sets it to
                // "sign in" or "sign out".
                if(mBtnSign.getText().equals(getString(R.string.activity_upload_track_parameter_sign_in))){
                    attemptLogin();
                } else {
                    // Sign-out marks the logout as user-initiated, turns the upload switch off if
                    // it was on, and unlocks the address field. It then calls isLogin(false),
                    // which also calls startUpload(false).
                    mITrackPresenter.setIsUserInitiativeLogout(true);
                    mITrackPresenter.logout();
                    if(mIsUploadTrackOpened){
                        mIsUploadTrackOpened = !mIsUploadTrackOpened;
                        setSwitchStatus(mSBUploadTrack, mIsUploadTrackOpened);
                    }
                    mETSeverAddress.setEnabled(true);
                    isLogin(false);
                }
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            // Re-applies the state through setSwitchStatus so the interval row, test button and
            // credential fields follow the switch.
            if (id == R.id.sb_upload_track) {
                setSwitchStatus(mSBUploadTrack, isChecked);
                mLRUploadTrackInterval.setClickable(isChecked);
                changeUploadIntervalLayoutRippleStatus(isChecked);
            } else if(id == R.id.sb_record_track) {
                // Updates only on a real change, which avoids re-running start or stop for a state
                // already applied. The activity callback is notified either way.
                if (mIsOpenTrackRecord != isChecked) {
                    mIsOpenTrackRecord = isChecked;
                    setRecordSwitchStatus(mSbTrackSettingState, isChecked);
                }
                mLrTrackRecordParameter.setClickable(isChecked);

                //通知轨迹记录开关状态
                if(!isChecked) {
                    mITrackRecordStateCallBack.trackRecordState(false);
                } else {
                    mITrackRecordStateCallBack.trackRecordState(true);
                }
            } else if (buttonView.getId() == R.id.ckb_remember_password) {
                // Keeps the two boxes consistent. Clearing "remember" clears "auto login", and
                // checking "auto login" checks "remember". Each cascade stops after one step,
                // because the second change does not trigger the opposite rule.
                if(!isChecked) {
                    mCkbAutoLogin.setChecked(false);
                }
            } else if (buttonView.getId() == R.id.ckb_auto_login) {
                if(isChecked) {
                    mCkbRememberPassword.setChecked(true);
                }
            }
        }
    };

    /**
     * Ends by dereferencing mITrackPresenter. Only setBllFactory and onResume assign it, so one of
     * them must have run before this.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_upload_track);
        mSBUploadTrack = (SwitchButton) view.findViewById(R.id.sb_upload_track);
        mLRUploadTrack = (LayoutRipple) view.findViewById(R.id.lr_upload_track_status);
        mLRUploadTrackInterval = (LayoutRipple) view.findViewById(R.id.lr_upload_interval);
        mTVUploadTrackValue = (TextView) view.findViewById(R.id.tv_upload_interval_value);
        mAccount = (EditText) view.findViewById(R.id.et_upload_server_account);
        mPassword = (EditText) view.findViewById(R.id.et_upload_server_password);
        mLLAccountParameter = (LinearLayout) view.findViewById(R.id.ll_server_account_parameter);
        mETSeverAddress = (EditText) view.findViewById(R.id.et_upload_server_address_parameter);
        mButtonFlat = (ButtonFlat) view.findViewById(R.id.bf_server_address_test);
        mLLServerAddressParameter = (LinearLayout) view.findViewById(R.id.ll_server_address_parameter);
        mLLServerAddressPing = (LinearLayout) view.findViewById(R.id.ll_server_address_ping);
        mProgressBarCircularIndeterminate = (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbci_server_address_ping_progress_bar);
        mTVTest = (TextView) view.findViewById(R.id.tv_server_address_ping);
        mTVTest.setMovementMethod(ScrollingMovementMethod.getInstance());
        mRecordWayRecyclerView = (RecyclerView) view.findViewById(R.id.rv_track_record_ways_parameter);
        mSbTrackSettingState = (SwitchButton) view.findViewById(R.id.sb_record_track);
        mTvTrackRecordIntervalValue = (TextView) view.findViewById(R.id.tv_upload_track_record_interval_value);
        mLLTrackRecordParameter = (LinearLayout) view.findViewById(R.id.ll_track_record_parameter);
        mLrTrackRecordParameter = (LayoutRipple) view.findViewById(R.id.lr_track_record_parameter);
        mLrTrackSettingState = (LayoutRipple) view.findViewById(R.id.lr_track_setting_state);
        mCkbAutoLogin = (CheckBox) view.findViewById(R.id.ckb_auto_login);
        mCkbRememberPassword = (CheckBox) view.findViewById(R.id.ckb_remember_password);
        mBtnSign = (ButtonFlat) view.findViewById(R.id.btn_track_up_sign);
        mBtnSign.setOnClickListener(mOnClickListener);
        isLogin(mITrackPresenter.isLogin());
        mITrackPresenter.startUpload(mIsUploadTrackOpened);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track;
    }

    @Override
    public void showDetails() {

    }

    /**
     * Saves only after setPresenter has supplied the settings presenter.
     */
    public void onStatusChanged() {
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDetach() {
        // Cancels a running test so the timer does not keep posting after detach.
        if (mIsTesting) {
            stopTimer();
            mIsTesting = false;
            showURLTest(false);
        }
        if (mISystemSettingsPresenter != null) {
            mLLServerAddressPing.setVisibility(View.GONE);
            mServerAddress = mETSeverAddress.getText().toString();

            // A typed address that fails validation is replaced by mDefaultAddress before saving.
            if (!U.checkIPURLIsValid(mServerAddress, true)) {
                mServerAddress = mDefaultAddress;
            }
            saveSettings();
        }
        super.onDetach();
    }


    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement ITrackRecordStateCallBack, otherwise this cast throws
        // ClassCastException.
        mITrackRecordStateCallBack = (ITrackRecordStateCallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }
    @Override
    public void showChanges() {

    }

    /**
     * Requires mISystemSettingsPresenter, because saveSettingsToXML calls it without a null check.
     * The handler's success branch calls this directly.
     */
    public void saveSettings() {
        if (mTrackParametersSettingInfo == null) {
            mTrackParametersSettingInfo = new TrackParametersSettingInfo();
        }
        saveSystemSettingInfo();
        TrackParametersInfo trackParametersInfo =
                new TrackParametersInfo(mIsUploadTrackOpened, mUploadInterval, mServerAddress,
                mIsOpenTrackRecord, mWays, mRecordInterval);
        mTrackParametersSettingInfo.setParameter(trackParametersInfo);
        saveSettingsToXML(mTrackParametersSettingInfo);
    }

    private void saveSystemSettingInfo() {
        if (mTrackParametersSettingInfo == null) {
            mTrackParametersSettingInfo = new TrackParametersSettingInfo();
        }
        // Fields are joined in a fixed order with a trailing separator. For example, upload on,
        // interval 5, "host:8080", recording off, way 0 and interval 5 give
        // "true;5;host:8080;false;0;5;".
        String parameters = mIsUploadTrackOpened + semicolon
                + mUploadInterval + semicolon
                + mServerAddress + semicolon
                + mIsOpenTrackRecord + semicolon
                + mWays + semicolon
                + mRecordInterval + semicolon;
        mTrackParametersSettingInfo.setParameters(parameters);
    }

    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        // Persistence is delegated entirely to the settings presenter.
        mISystemSettingsPresenter.setUploadParameter(systemSettingInfo);
    }

    public void setAutoUploadTrackCallBack(IAutoUploadTrackCallBack autoUploadTrackCallBack) {
        mIAutoUploadTrackCallBack = autoUploadTrackCallBack;
    }

    public void setLoginCallBack(ILoginCallBack loginCallBack) {
        mLoginCallBack = loginCallBack;
    }

    public void setMachineNum(String machineNum) {
        mMachineNum = machineNum;
    }


    @Override
    public void onPause(){
        super.onPause();
        // Undoes the registration made in onResume.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 尝试登录
     */
    private void attemptLogin() {
        ITrackPresenter trackPresenter = ITrackPresenterImpl.getInstance();
        // Reset errors.
        mAccount.setError(null);
        mPassword.setError(null);

        // Store values at the time of the login attempt.
        String account = mAccount.getText().toString();
        String password = mPassword.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getString(R.string.error_field_required));
            focusView = mPassword;
            cancel = true;
        }

        // Check for a valid account.
        if (TextUtils.isEmpty(account)) {
            mAccount.setError(getString(R.string.error_field_required));
            focusView = mAccount;
            cancel = true;
        }

        if (!U.isMatchLetterAndNum(password)) {
            mPassword.setError(getString(R.string.error_invalid_password));
            focusView = mPassword;
            cancel = true;
        }

        if (!U.isMatchChineseLetterAndNum(account)) {
            mAccount.setError(getString(R.string.error_invalid_account));
            focusView = mAccount;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            mServerAddress = mETSeverAddress.getText().toString();
            // checkCurrentAddress re-reads the same field, so the assignment above is repeated
            // there.
            if (!checkCurrentAddress()) {
                return;
            }
            saveServerInfoToDb(mServerAddress);
            trackPresenter.setLoginCallBack(mLoginCallBack);
            trackPresenter.setMachineNum(mMachineNum);
            trackPresenter.login(account, password,
                    mCkbRememberPassword.isChecked(), mCkbAutoLogin.isChecked());
        }
    }

    /**
     * 设置回调
     */
    public void setSaveServerInfoCallBack(ISaveServerInfoCallBack iSaveServerInfoCallBack) {
        mISaveServerInfoCallBack = iSaveServerInfoCallBack;
    }

    /**
     * 传递登录状态，更新UI
     */
    public void isLogin(boolean isOpened) {
        if(isOpened) {
            mBtnSign.setText(getString(R.string.activity_upload_track_parameter_sign_out));
        } else {
            mBtnSign.setText(getString(R.string.activity_upload_track_parameter_sign_in));
        }
        mIsUploadTrackOpened = isOpened;
        setSwitchStatus(mSBUploadTrack, isOpened);
        mITrackPresenter.startUpload(isOpened);
        mETSeverAddress.setEnabled(!isOpened);
    }

    /**
     * 设置Bll工厂
     */
    public void setBllFactory(BllFactory bllFactory, Context bllFactoryCxt) {
        mITrackPresenter = ITrackPresenterImpl.getInstance();
        if (mITrackPresenter == null) {
            mITrackPresenter = new ITrackPresenterImpl(bllFactoryCxt);
        }

        mBllFactory = bllFactory;
        mITrackPresenter.setBllFactory(mBllFactory);
    }

    /**
     * 从数据库中查询ServerInfo
     */
    private String getServerInfoFromDb() {
        if (mBllFactory != null && mBllFactory.getServerInfoBll() != null) {
            ServerInfo sInfo = (ServerInfo) mBllFactory.getServerInfoBll().getLastRecord(ServerInfo.class, "Id");
            if (sInfo != null) {
                String[] serverInfo = sInfo.getServerAddress().split("//");
                if (serverInfo != null && serverInfo.length > 1) {
                    String[] sAdress = serverInfo[1].split("/");
                    if (sAdress != null && sAdress.length > 0) {
                        return sAdress[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shows the GPS hint dialog through SystemHelper, using the title, message and button texts
     * from resources.
     */
    private void showOpenGPSMessage(){
        SystemHelper.openGPSHint(getContext(), getContext().getString(R.string.msg_dialog_hint),
                getContext().getString(R.string.open_gps), getContext().getString(R.string.msg_dialog_confirm),getContext().getString(R.string.msg_dialog_cancel));
    }

    /**
     * Runs on each location-provider change. GPS turning off stops recording if it was on, and GPS
     * turning on from off starts it. A repeated "on" changes nothing.
     */
    public class GpsStatusReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent){
            boolean wasGpsEnabled = mIsGpsEnabled;
            mIsGpsEnabled = SystemHelper.getIsGpsEnable(context);
            if(!mIsGpsEnabled){
                if (mIsOpenTrackRecord) {
                    mIsOpenTrackRecord = false;
                    setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
                }
            } else if (!wasGpsEnabled) {
                mIsOpenTrackRecord = true;
                setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
            }
        }
    }
}
