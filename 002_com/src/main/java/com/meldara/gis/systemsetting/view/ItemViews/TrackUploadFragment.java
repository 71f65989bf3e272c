/*
 * Builds the track-upload settings screen, where the user turns automatic track upload on or off,
 * sets the upload interval, edits and tests the upload server address, and signs in or out of the
 * upload account. Three fields hold the state shown on screen: the upload flag, the interval and
 * the server address. They are read from the fragment arguments or the stored server record in
 * onCreate, bound to views in initView and onResume, and written back through the settings
 * presenter by saveSettings. Login, logout and the actual uploading go through shared track
 * presenters, which are fetched with getInstance or created when none exists. The host must call
 * setBllFactory, setSaveServerInfoCallBack and setPresenter before the code paths that use them
 * run. A connection test runs on a worker thread, while a Timer animates status text; both report
 * to a main-looper Handler.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.communication.Encryption.EncryptHelper;
import com.meldara.communication.WebFactory;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.hiqiipe.entity.PersonalInformation;
import com.meldara.gis.hiqiipe.entity.ServerInfo;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.TrackUploadParametersSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.track.IAutoUploadTrackCallBack;
import com.meldara.gis.systemsetting.presenter.track.ILoginCallBack;
import com.meldara.gis.systemsetting.presenter.track.ISaveServerInfoCallBack;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenterImpl;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackUploadPresenterImpl;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TrackUploadFragment extends BaseFragment implements ISystemSettingsView
{
    /**
     * Settings object taken from the arguments; saveSettings creates one when it is null, so it is
     * always present before being handed to the settings presenter.
     */
    private TrackUploadParametersSettingInfo mTrackUploadParametersSettingInfo;
    private ITrackUploadPresenter mTrackUploadPresenter;
    private SwitchButton mSBUploadTrack;
    private LayoutRipple mLRUploadTrack;
    private LayoutRipple mLRUploadTrackInterval;
    private TextView mTVUploadTrackStatus;
    private TextView mTVUploadTrackValue;
    private LinearLayout mLLAccountParameter;
    private LinearLayout mLLServerAddressParameter;
    private LinearLayout mLLServerAddressPing;
    private ProgressBarCircularIndeterminate mProgressBarCircularIndeterminate;
    private TextView mTVTest;
    private ButtonFlat mBtnSign;
    private CheckBox mCkbRememberPassword;
    private CheckBox mCkbAutoLogin;
    private InputDialog mInputDialog;
    private EditText mETSeverAddress;
    private EditText mAccount;
    private EditText mPassword;
    private ButtonFlat mButtonFlat;
    private String mMachineNum;
    /**
     * Message code for one tick of the rotating "connecting" text; 100001 and 100002 are the two
     * connection-test outcomes, and both are also used as the bundle key for the result.
     */
    private static final int TAG_TIMER = 0;
    private static final int TAG_CONNECT_SUCCESSFUL = 100001;
    private static final int TAG_CONNECT_FAILED = 100002;
    /**
     * Key strings exposed through the static getters below so other classes can use the same names
     * for account, password and login result.
     */
    private static final String TAG_ACCOUNT = "Tag_Account";
    private static final String TAG_PASSWORD = "Tag_Password";
    private static final String TAG_LOGIN_RESULT = "Tag_Login_Result";

    /**
     * Receives the saved settings in saveSettingsToXML; it must be set through setPresenter before
     * saveSettings runs, while onStatusChanged and onDetach only save when it is non-null.
     */
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private static final String TAG = TrackUploadFragment.class.getSimpleName();
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";
    /**
     * Separator for the flat "flag;interval;address;" string built in saveSystemSettingInfo.
     */
    private String semicolon = ";";

    /**
     * Address currently in use; checkCurrentAddress and attemptLogin overwrite it from the edit
     * box each time they run.
     */
    private String mServerAddress;
    /**
     * Fallback restored in onDetach when the typed address fails validation; it is only assigned
     * on the argument path of onCreate.
     */
    private String mDefaultAddress;

    /*是否开启轨迹自动上传*/
    private boolean mIsUploadTrackOpened;
    /*自动上传轨迹时间间隔，默认5*/
    private int mUploadInterval;

    /*自动上传轨迹状态和间隔设置后通知接口*/
    private IAutoUploadTrackCallBack mIAutoUploadTrackCallBack;

    /*上传轨迹用户登录信息回调接口*/
    private ILoginCallBack mLoginCallBack;

    /*保存服务器地址的回调*/
    private ISaveServerInfoCallBack mISaveServerInfoCallBack;

    /**
     * Created on every onResume.
     */
    private ArrayResourcesHelper mArrayResourcesHelper;

    private LinearLayout mFrameLayout;

    /**
     * Drives the rotating test text; stopTimer cancels and nulls it, so startTimer always builds a
     * fresh Timer.
     */
    private Timer mTimer;

    /**
     * Database access set from outside through setBllFactory; the stored-server and stored-account
     * lookups are skipped while it is null.
     */
    private BllFactory mBllFactory;
    /*服务器地址连接测试中轮流显示的文字*/
    private ArrayList<String> mConnectingStr;

    private TimerTask mTimerTask;

    /**
     * True while a connection test is shown as running; the Handler, onDetach and the default
     * message case clear it.
     */
    private boolean mIsTesting;

    /**
     * Puts the settings object into the argument bundle; onCreate casts it to
     * TrackUploadParametersSettingInfo, so callers need to pass that subtype.
     */
    public static synchronized TrackUploadFragment newInstance(SystemSettingInfo systemSettingInfo)
    {
        TrackUploadFragment fragment = new TrackUploadFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Two startup sources: with arguments, the stored server record wins over the address
        // carried in the arguments; without arguments, upload is off, the interval is 5 and the
        // address is built from resource defaults.
        if (getArguments() != null)
        {
            mTrackUploadParametersSettingInfo =
                    (TrackUploadParametersSettingInfo) getArguments().
                            getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mTrackUploadParametersSettingInfo != null && mTrackUploadParametersSettingInfo.getParameter() != null)
            {
                TrackUploadParametersInfo parameters =
                        mTrackUploadParametersSettingInfo.getParameter();
                mIsUploadTrackOpened = parameters.isUploadOpened();
                mUploadInterval = parameters.getUploadInterval();
                // Only reads the database when setBllFactory ran before onCreate; otherwise this
                // returns null and the argument address is used.
                mServerAddress = getServerInfoFromDb();
                if (TextUtils.isEmpty(mServerAddress))
                {
                    // No stored server yet: the address from the arguments becomes both the
                    // current and the fallback address and, when a server-info table is available,
                    // it is stored so later starts read it back.
                    mServerAddress = parameters.getUploadServerAddress();
                    mDefaultAddress = parameters.getUploadServerAddress();
                    if (mBllFactory != null)
                    {
                        if (mBllFactory.getServerInfoBll() != null)
                        {
                            // Calls through mISaveServerInfoCallBack, so setSaveServerInfoCallBack
                            // must already have been called.
                            saveServerInfoToDb(mServerAddress);
                        }
                    }

                }
                else
                {
                    mDefaultAddress = mServerAddress;
                }
            }
        }
        else
        {
            mIsUploadTrackOpened = false;
            mUploadInterval = 5;
            // Fills the address template with a header built from its own format and a ws value,
            // then a server IP, a port and a trailing part, all taken from string and integer
            // resources.
            mServerAddress =
                    String.format(getString(R.string.default_business_server_address),
                            String.format(getString(R.string.default_server_header),
                                    getString(R.string.default_server_header_ws)),
                            getString(com.meldara.communication.R.string.default_business_server_ip),
                            getResources().getInteger(R.integer.default_business_server_port),
                            getString(com.meldara.communication.R.string.default_business_server_address_others)
                            );
        }
        // A new instance never starts in the middle of a connection test.
        mIsTesting = false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_track_upload_parameters;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState)
    {
        // Reuses the shared upload presenter when one exists, so this screen and other users of
        // the presenter see the same login state.
        mTrackUploadPresenter = ITrackUploadPresenterImpl.getInstance();
        if(mTrackUploadPresenter == null){
            mTrackUploadPresenter = new ITrackUploadPresenterImpl(getActivity());
        }
        ITrackSettingPresenter trackSettingPresenter =
                ITrackSettingPresenterImpl.getInstance();
        if (trackSettingPresenter == null)
        {
            trackSettingPresenter = new ITrackSettingPresenterImpl(getActivity());
        }
        // Hands the track-setting presenter's account-change callback to the upload presenter, so
        // account changes made during upload reach the track-setting side.
        mTrackUploadPresenter.setOnTrackUploadAccountChangCallBack(
                trackSettingPresenter.getOnTrackUploadAccountChangCallBack());
        // mFrameLayout and mLLAccountParameter are looked up from the same view id.
        mFrameLayout = (LinearLayout) view.findViewById(R.id.ll_server_account_parameter);
        mSBUploadTrack = (SwitchButton) view.findViewById(R.id.sb_upload_track);
        mLRUploadTrack = (LayoutRipple) view.findViewById(R.id.lr_upload_track_status);
        mLRUploadTrackInterval = (LayoutRipple) view.findViewById(R.id.lr_upload_interval);
        mTVUploadTrackStatus = (TextView) view.findViewById(R.id.tv_upload_track_status);
        mTVUploadTrackValue = (TextView) view.findViewById(R.id.tv_upload_interval_value);
        mAccount = (EditText) view.findViewById(R.id.et_upload_server_account);
        mPassword = (EditText) view.findViewById(R.id.et_upload_server_password);
        mLLAccountParameter = (LinearLayout) view.findViewById(R.id.ll_server_account_parameter);
        mETSeverAddress = (EditText) view.findViewById(R.id.et_upload_server_address_parameter);
        mButtonFlat = (ButtonFlat) view.findViewById(R.id.bf_server_address_test);
        mLLServerAddressParameter =
                (LinearLayout) view.findViewById(R.id.ll_server_address_parameter);
        mLLServerAddressPing = (LinearLayout) view.findViewById(R.id.ll_server_address_ping);
        mProgressBarCircularIndeterminate =
                (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbci_server_address_ping_progress_bar);
        mTVTest = (TextView) view.findViewById(R.id.tv_server_address_ping);
        // Lets the test status text scroll when a long message does not fit.
        mTVTest.setMovementMethod(ScrollingMovementMethod.getInstance());
        mCkbAutoLogin = (CheckBox) view.findViewById(R.id.ckb_auto_login);
        mCkbRememberPassword = (CheckBox) view.findViewById(R.id.ckb_remember_password);
        mBtnSign = (ButtonFlat) view.findViewById(R.id.btn_track_up_sign);
        mBtnSign.setOnClickListener(mOnClickListener);
        // The screen starts in the login state the presenter reports; isLogin sets the button
        // label, the switch and the upload flag from it.
        boolean isAccountEnable = mTrackUploadPresenter.isLogin();
        isLogin(isAccountEnable);
        // isLogin has just set mIsUploadTrackOpened to the login state, so this repeats the same
        // start or stop request.
        mTrackUploadPresenter.startUpload(mIsUploadTrackOpened);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Fetches the presenter again because another component may have created the shared
        // instance since initView ran.
        mTrackUploadPresenter = ITrackUploadPresenterImpl.getInstance();
        if(mTrackUploadPresenter == null){
            mTrackUploadPresenter = new ITrackUploadPresenterImpl(getActivity());
        }
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        // Views are bound in initView; if they are missing, nothing below can run.
        if (mLRUploadTrack == null || mLRUploadTrackInterval == null)
        {
            return;
        }
        setSwitchStatus(mTVUploadTrackStatus, mSBUploadTrack, mIsUploadTrackOpened);
        setData(mUploadInterval, mServerAddress);
        if (mBllFactory != null)
        {
            // Fills the account fields from the most recent personal-information record, taking
            // the last row by its Id column.
            PersonalInformation personalInformation =
                    (PersonalInformation) mBllFactory.getPersonalInformationBll().getLastRecord(
                            PersonalInformation.class, "Id");
            if (personalInformation != null)
            {
                mCkbRememberPassword.setChecked(personalInformation.getIsKeepPwd());
                mCkbAutoLogin.setChecked(personalInformation.getIsAutoLogin());
                mAccount.setText(personalInformation.getUserName());
                // The stored password is decrypted and shown only when remember-password was saved
                // as true; otherwise the field is left as it is.
                if (personalInformation.getIsKeepPwd())
                {
                    mPassword.setText(
                            EncryptHelper.getDecryptResult(mActivity, personalInformation.getUserPassword()));
                }
            }
        }

        // Listeners are attached after the initial switch state has been set above.
        mLRUploadTrack.setOnClickListener(mOnClickListener);
        mLRUploadTrackInterval.setOnClickListener(mOnClickListener);
        mSBUploadTrack.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCkbRememberPassword.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCkbAutoLogin.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mETSeverAddress.setSingleLine(true);
        mButtonFlat.setOnClickListener(mOnClickListener);
        // Three status strings that the TAG_TIMER branch of mHandler cycles through during a
        // connection test; index 0 is also shown right away by doConnectTest.
        mConnectingStr = new ArrayList<>();
        mConnectingStr.add(0,
                getString(R.string.activity_upload_track_parameter_server_address_connecting_0));
        mConnectingStr.add(1,
                getString(R.string.activity_upload_track_parameter_server_address_connecting_1));
        mConnectingStr.add(2,
                getString(R.string.activity_upload_track_parameter_server_address_connecting_2));
    }

    /**
     * 显示界面初始数据
     */
    private void setData(int setInterval, String address)
    {
        // A non-positive interval shows an error and skips both the interval label and the address
        // field, so an invalid stored interval also leaves the address box unfilled.
        if (setInterval <= 0)
        {
            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
        }
        else
        {
            setInterval(setInterval);
            setServerAddress(address);
        }
    }

    private void showInputDialog()
    {
        mInputDialog = new InputDialog(getActivity(),
                getString(R.string.activity_track_parameter_upload_interval));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Accepted input follows these cases: empty text sets the default 5, text that
                // does not parse or is 0 or below shows an error and returns without changing
                // anything, and any positive number is stored.
                String text = mInputDialog.getInputText().getText().toString();
                int old = mUploadInterval;
                if (text != null && !text.equals(""))
                {
                    int result;
                    try
                    {
                        result = Integer.valueOf(text);
                    }
                    catch (NumberFormatException e)
                    {
                        showSnackBarMessage(
                                getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    if (result <= 0)
                    {
                        showSnackBarMessage(
                                getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    mUploadInterval = result;
                }
                else
                {
                    mUploadInterval = 5;
                }
                setInterval(mUploadInterval);
                // Listeners hear about the change only when the value actually differs; for
                // example, with an old value of 5, entering 10 calls them and entering 5 does not.
                if (mIAutoUploadTrackCallBack != null && old != mUploadInterval)
                {
                    mIAutoUploadTrackCallBack.initUploadParameters(mIsUploadTrackOpened,
                            mUploadInterval, mServerAddress, mDefaultAddress);
                }
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        // Input type and starting text are applied after show, and limit the box to whole numbers
        // prefilled with the current interval.
        EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
        editTextHelper.setInput(EditTextHelper.InputType.intNumber);
        editTextHelper.setText(String.valueOf(mUploadInterval));
    }

    private void setInterval(int uploadInterval)
    {
        mTVUploadTrackValue.setText(
                String.format(getString(R.string.activity_track_parameter_upload_interval_value),
                        uploadInterval));
    }

    private void showURLTest(boolean isTesting)
    {
        // The ping row stays visible after a test finishes so the result text remains readable;
        // only onDetach hides it again.
        mLLServerAddressPing.setVisibility(View.VISIBLE);
        if (isTesting)
        {
            mProgressBarCircularIndeterminate.setVisibility(View.VISIBLE);
        }
        else
        {
            mProgressBarCircularIndeterminate.setVisibility(View.GONE);
        }
        // While a test runs, the address cannot be edited and the test button cannot start a
        // second test.
        mETSeverAddress.setEnabled(!isTesting);
        mButtonFlat.setEnabled(!isTesting);
    }

    /**
     * Saves both forms of the parameters: the semicolon string through saveSystemSettingInfo, then
     * a parameter object, and passes the result to the settings presenter, which must have been
     * set.
     */
    public void saveSettings()
    {
        if (mTrackUploadParametersSettingInfo == null)
        {
            mTrackUploadParametersSettingInfo = new TrackUploadParametersSettingInfo();
        }
        saveSystemSettingInfo();
        TrackUploadParametersInfo parameters = new TrackUploadParametersInfo(mIsUploadTrackOpened,
                mUploadInterval, mServerAddress);
        mTrackUploadParametersSettingInfo.setParameter(parameters);
        saveSettingsToXML(mTrackUploadParametersSettingInfo);
    }

    private void saveSystemSettingInfo()
    {
        if (mTrackUploadParametersSettingInfo == null)
        {
            mTrackUploadParametersSettingInfo = new TrackUploadParametersSettingInfo();
        }
        String parameters =
                mIsUploadTrackOpened + semicolon + mUploadInterval + semicolon + mServerAddress +
                        semicolon;
        mTrackUploadParametersSettingInfo.setParameters(parameters);
    }

    private void saveSettingsToXML(SystemSettingInfo settingsInfo)
    {
        mISystemSettingsPresenter.setTrackUploadParameter(settingsInfo);
    }

    /**
     * Copies the edit box into mServerAddress before validating, so the field holds the typed text
     * even when it is rejected.
     */
    private boolean checkCurrentAddress()
    {
        boolean isCurrentAddressValid = false;
        mServerAddress = mETSeverAddress.getText().toString();
        if (!U.checkIPURLIsValid(mServerAddress, true))
        {
            showSnackBarMessage(String.format(
                    getString(R.string.activity_upload_track_parameter_server_address_invalid),
                    getString(R.string.server_address_sample_value)));
        }
        else
        {
            isCurrentAddressValid = true;
        }
        return isCurrentAddressValid;
    }

    private void showOpenGPSMessage()
    {
        SystemHelper.openGPSHint(getContext(),
                getContext().getString(R.string.msg_dialog_hint),
                getContext().getString(R.string.open_gps),
                getContext().getString(R.string.msg_dialog_confirm),
                getContext().getString(R.string.msg_dialog_cancel));
    }

    private void showSnackBarMessage(String message)
    {
        ToastHelper.showShortToast(message);
    }

    public static String getAccountTag()
    {
        return TAG_ACCOUNT;
    }

    public static String getPasswordTag()
    {
        return TAG_PASSWORD;
    }

    public static String getLoginResultTag()
    {
        return TAG_LOGIN_RESULT;
    }

    public void setPassword(EditText password)
    {
        this.mPassword = password;
    }

    /**
     * One listener serves the status row, the interval row, the test button and the sign button,
     * telling them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if (id == R.id.lr_upload_track_status)
            {
                String accountStr = mAccount.getText().toString();
                String passwordStr = mPassword.getText().toString();
                // The GPS check comes first: with GPS off, a prompt appears and neither the
                // account nor the address is examined.
                if (!SystemHelper.getIsGpsEnable(getContext()))
                {
                    showOpenGPSMessage();
                    return;
                }
                if (TextUtils.isEmpty(accountStr) || TextUtils.isEmpty(passwordStr))
                {
                    showSnackBarMessage(getString(R.string.account_info_empty));
                }
                else
                {
                    // A valid address is stored before acting; when not logged in, a tap starts a
                    // login instead of changing the upload flag, and when logged in, a tap flips
                    // the flag and starts or stops upload.
                    if (checkCurrentAddress())
                    {
                        saveServerInfoToDb(mServerAddress);
                        if (!mTrackUploadPresenter.isLogin())
                        {
                            mTrackUploadPresenter.login(accountStr, passwordStr,
                                    mCkbRememberPassword.isChecked(), mCkbAutoLogin.isChecked(),
                                    mUploadInterval);

                        }
                        else
                        {
                            mIsUploadTrackOpened = !mIsUploadTrackOpened;
                            mTrackUploadPresenter.startUpload(mIsUploadTrackOpened);
                            setSwitchStatus(mTVUploadTrackStatus, mSBUploadTrack,
                                    mIsUploadTrackOpened);
                        }
                    }
                }
            }
            else if (id == R.id.lr_upload_interval)
            {
                showInputDialog();
            }
            else if (id == R.id.bf_server_address_test)
            {
                // With no network, the test is refused before the address is read.
                boolean network = SystemHelper.hasNetWork(getContext());
                if (!network)
                {
                    showSnackBarMessage(getString(
                            R.string.activity_upload_track_parameter_server_address_no_network));
                    return;
                }
                if (checkCurrentAddress())
                {
                    // showURLTest disables the test button while a test is running, so this flip
                    // normally sets the flag to true when a test starts.
                    mIsTesting = !mIsTesting;
                    showURLTest(mIsTesting);
                    doConnectTest(mServerAddress);
                }
            }
            else if (id == R.id.btn_track_up_sign)
            {
                // The current button label decides the action, and isLogin keeps it in step with
                // the login state: the sign-in label means log in, any other label means log out.
                if (mBtnSign.getText().equals(
                        getString(R.string.activity_upload_track_parameter_sign_in)))
                {
                    attemptLogin();
                }
                else
                {
                    // The logout is marked as user-initiated before logout is called, so the
                    // presenter can tell it apart from other logouts.
                    mTrackUploadPresenter.setIsUserInitiativeLogout(true);
                    mTrackUploadPresenter.logout();
                    if (mIsUploadTrackOpened)
                    {
                        // The upload flag is cleared, but the switch shows the track-setting
                        // presenter's recording state.
                        mIsUploadTrackOpened = !mIsUploadTrackOpened;
                        setSwitchStatus(mTVUploadTrackStatus, mSBUploadTrack,
                                ITrackSettingPresenterImpl.getInstance().getIsRecording());
                    }
                    mETSeverAddress.setEnabled(true);
                    isLogin(false);
                }
            }
        }
    };

    /**
     * Shared by the upload switch and both checkboxes, and dispatched by view id.
     */
    private SwitchButton.OnCheckedChangeListener mOnCheckedChangeListener =
            new SwitchButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    if (buttonView.getId() == R.id.sb_upload_track)
                    {
                        setSwitchStatus(mTVUploadTrackStatus, mSBUploadTrack, isChecked);
                        // The interval row is clickable only while the switch is on, but
                        // changeUploadIntervalLayoutRippleStatus detaches its click listener in
                        // that state.
                        mLRUploadTrackInterval.setClickable(isChecked);
                        changeUploadIntervalLayoutRippleStatus(isChecked);
                    }
                    else if (buttonView.getId() == R.id.ckb_remember_password)
                    {
                        // Keeps auto-login dependent on remember-password: clearing remember also
                        // clears auto-login, and checking auto-login also checks remember.
                        if (!isChecked)
                        {
                            mCkbAutoLogin.setChecked(false);
                        }
                    }
                    else if (buttonView.getId() == R.id.ckb_auto_login)
                    {
                        if (isChecked)
                        {
                            mCkbRememberPassword.setChecked(true);
                        }
                    }
                }
            };

    /**
     * Bound to the main looper so messages from the Timer thread and from the test thread update
     * views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper())
    {
        // Persists across ticks; with three strings the shown index runs 0, 1, 2, 0, and so on,
        // because the modulo wraps it before the reset above would be reached.
        int arrayIndex = 0;

        @Override
        public void handleMessage(Message msg)
        {

            switch (msg.what)
            {
                case TAG_TIMER:
                    if (arrayIndex > 3)
                    {
                        arrayIndex = 0;
                    }
                    arrayIndex = arrayIndex % mConnectingStr.size();
                    mTVTest.setText(mConnectingStr.get(arrayIndex));
                    arrayIndex++;
                    break;
                case TAG_CONNECT_SUCCESSFUL:
                case TAG_CONNECT_FAILED:
                    // Success and failure end the test the same way: stop the rotating text and
                    // set mIsTesting back to false. This undoes the flip made when the test button
                    // was clicked.
                    stopTimer();
                    boolean isSuccessful =
                            msg.getData().getBoolean(String.valueOf(msg.what));
                    // Results that arrive while the fragment is not visible neither save nor
                    // change the text, but the testing state is still reset below.
                    if (isVisible())
                    {
                        if (isSuccessful)
                        {
                            // A successful test also saves the settings, including the tested
                            // address, right away.
                            saveSettings();
                            mTVTest.setText(getString(
                                    R.string.activity_upload_track_parameter_server_address_connection_succeeds));
                        }
                        else
                        {
                            mTVTest.setText(getString(
                                    R.string.activity_upload_track_parameter_server_address_connection_failed));
                        }
                    }
                    mIsTesting = false;
                    showURLTest(mIsTesting);
                    break;
                // Any other message code ends the test the same way, without result text.
                default:
                    stopTimer();
                    mIsTesting = false;
                    showURLTest(false);
                    break;
            }
        }
    };

    private void startTimer()
    {
        stopTimer();
        if (mTimer == null)
        {
            mTimer = new Timer();
        }
        mTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                mHandler.sendEmptyMessage(TAG_TIMER);
            }
        };
        // The first tick comes one second after start and then repeats every second until
        // stopTimer cancels the Timer.
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopTimer()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void doConnectTest(String serverAddress)
    {
        stopTimer();
        startTimer();
        mTVTest.setText(mConnectingStr.get(0));
        final String[] url = serverAddress.split(":");
        new Thread(new Runnable()
        {
            private boolean isConnect = false;
            Message message = new Message();

            @Override
            public void run()
            {
                // Defaults to failure so that a missing port, a non-numeric port or any thrown
                // exception still reports TAG_CONNECT_FAILED with isConnect false from the finally
                // block.
                message.what = TAG_CONNECT_FAILED;
                try
                {
                    // Tries a connection to the host and port with a 5000 ms limit.
                    isConnect = WebFactory.getInstance().
                            testConnect(url[0],
                                    Integer.valueOf(url[1]),
                                    5000);
                    if (isConnect)
                    {
                        message.what = TAG_CONNECT_SUCCESSFUL;
                    }
                    else
                    {
                        message.what = TAG_CONNECT_FAILED;
                    }
                    // Holds the outcome for two more seconds before reporting, so the rotating
                    // text is visible at least that long after a quick result.
                    Thread.sleep(2000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    Bundle bundle = new Bundle();
                    // The outcome is stored under the message code as text, which is the same key
                    // the Handler reads back.
                    bundle.putBoolean(String.valueOf(message.what), isConnect);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    private void setServerAddress(String serverAddress)
    {
        // An invalid address shows a sample-format hint and leaves the edit box unchanged.
        if (!U.checkIPURLIsValid(serverAddress, true))
        {
            showSnackBarMessage(String.format(getString(
                    R.string.activity_upload_track_parameter_server_address_invalid),
                    getString(R.string.server_address_sample_value)));
        }
        else
        {
            mETSeverAddress.setText(serverAddress);
        }
    }

    /**
     * 校验账号和密码后登录
     */
    private void attemptLogin()
    {
        ITrackSettingPresenter presenter = ITrackSettingPresenterImpl.getInstance();
        if (presenter == null)
        {

        }
        ITrackUploadPresenter trackUploadPresenter =
                ITrackUploadPresenterImpl.getInstance();
        // Reset errors.
        mAccount.setError(null);
        mPassword.setError(null);

        // Store values at the time of the login attempt.
        String accountStr = mAccount.getText().toString();
        String passwordStr = mPassword.getText().toString();

        // Every check runs even after an earlier one fails, so all field errors show at once;
        // focus goes to the last failing field, and because the account pattern check runs last,
        // an account error takes focus.
        boolean cancel = false;
        View focusView = null;

        // Password is required.
        if (TextUtils.isEmpty(passwordStr))
        {
            mPassword.setError(getString(R.string.error_field_required));
            focusView = mPassword;
            cancel = true;
        }

        // Account is required.
        if (TextUtils.isEmpty(accountStr))
        {
            mAccount.setError(getString(R.string.error_field_required));
            focusView = mAccount;
            cancel = true;
        }

        // Beyond being non-empty, the password must pass the letters-and-digits check and the
        // account must pass the Chinese-letters-and-digits check in U.
        if (!U.isMatchLetterAndNum(passwordStr))
        {
            mPassword.setError(getString(R.string.error_invalid_password));
            focusView = mPassword;
            cancel = true;
        }

        if (!U.isMatchChineseLetterAndNum(accountStr))
        {
            mAccount.setError(getString(R.string.error_invalid_account));
            focusView = mAccount;
            cancel = true;
        }

        if (cancel)
        {
            // There was an error; don't attempt login and focus the field with an error.
            focusView.requestFocus();
        }
        else
        {
            // The address is checked only after both fields are valid, and it is stored before
            // login is requested.
            mServerAddress = mETSeverAddress.getText().toString();
            if (checkCurrentAddress())
            {
                saveServerInfoToDb(mServerAddress);
                // The login callback and machine number must be set through their setters
                // beforehand; whatever they hold at this moment is what the presenter receives.
                trackUploadPresenter.setLoginCallBack(mLoginCallBack);
                trackUploadPresenter.setMachineNum(mMachineNum);
                trackUploadPresenter.login(accountStr, passwordStr,
                        mCkbRememberPassword.isChecked(), mCkbAutoLogin.isChecked(),
                        mUploadInterval);
            }
        }
    }

    public void setSaveServerInfoCallBack(ISaveServerInfoCallBack ISaveServerInfoCallBack)
    {
        this.mISaveServerInfoCallBack = ISaveServerInfoCallBack;
    }

    /**
     * Keeps the upload flag equal to the login state: signing in turns upload on and signing out
     * turns it off, both in the switch and in the presenter, and the address field is locked while
     * logged in.
     */
    public void isLogin(boolean isLogin)
    {
        if (isLogin)
        {
            mBtnSign.setText(getString(R.string.activity_upload_track_parameter_sign_out));
        }
        else
        {
            mBtnSign.setText(getString(R.string.activity_upload_track_parameter_sign_in));
        }
        mIsUploadTrackOpened = isLogin;
        boolean status = mIsUploadTrackOpened;
        setSwitchStatus(mTVUploadTrackStatus, mSBUploadTrack, status);
        mTrackUploadPresenter.startUpload(mIsUploadTrackOpened);
        mETSeverAddress.setEnabled(!isLogin);
    }

    /**
     * Can be called before the fragment is attached, so a Context is passed in for creating the
     * presenter; the same factory goes to the presenter and to the database lookups here.
     */
    public void setBllFactory(BllFactory bllFactory, Context context)
    {
        mTrackUploadPresenter = ITrackUploadPresenterImpl.getInstance();
        if(mTrackUploadPresenter == null){
            mTrackUploadPresenter = new ITrackUploadPresenterImpl(context);
        }
        this.mBllFactory = bllFactory;
        mTrackUploadPresenter.setBllFactory(bllFactory);
    }

    private void saveServerInfoToDb(String serverAddress)
    {
        mISaveServerInfoCallBack.saveServerInfo(serverAddress);
    }

    private String getServerInfoFromDb()
    {
        if (mBllFactory != null)
        {
            if (mBllFactory.getServerInfoBll() != null)
            {
                ServerInfo serverInfo =
                        (ServerInfo) mBllFactory.getServerInfoBll().getLastRecord(
                                ServerInfo.class, "Id");
                if (serverInfo != null)
                {
                    String serverStr = serverInfo.getServerAddress();
                    String[] server = serverStr.split("//");
                    if (server != null && server.length > 1)
                    {
                        String[] ipHostStr = server[1].split("/");
                        if (ipHostStr != null && ipHostStr.length > 0)
                        {
                            return ipHostStr[0];
                        }
                    }
                }
            }
        }
        // Returns null when there is no factory, no server table, no record, or no "//" in the
        // stored address, and onCreate then falls back to the argument address.
        return null;
    }

    /**
     * Sets the open or close label and the checked state together; for the upload status label it
     * also locks or unlocks the related inputs.
     */
    private void setSwitchStatus(TextView textView, SwitchButton buttonView, boolean isEnable)
    {
        if (buttonView != null)
        {
            if (isEnable)
            {
                textView.setText(getString(R.string.activity_system_settings_open));
            }
            else
            {
                textView.setText(getString(R.string.activity_system_settings_close));
            }
            buttonView.setChecked(isEnable);
            if (textView == mTVUploadTrackStatus)
            {
                changeUploadIntervalLayoutRippleStatus(isEnable);
            }
        }
    }

    /**
     * While upload is on, the interval row and the test button lose their click handling and the
     * account fields are disabled; the address stays locked whenever the presenter reports a
     * login, even with upload off.
     */
    private void changeUploadIntervalLayoutRippleStatus(boolean isUploadOpened)
    {
        if (isUploadOpened)
        {
            mLRUploadTrackInterval.setOnClickListener(null);
            mButtonFlat.setOnClickListener(null);
        }
        else
        {
            mLRUploadTrackInterval.setOnClickListener(mOnClickListener);
            mButtonFlat.setOnClickListener(mOnClickListener);
        }
        mAccount.setEnabled(!isUploadOpened);
        mPassword.setEnabled(!isUploadOpened);
        if(mTrackUploadPresenter != null && mTrackUploadPresenter.isLogin()){
            mETSeverAddress.setEnabled(false);
        } else {
            mETSeverAddress.setEnabled(!isUploadOpened);
        }
    }

    /**
     * These three view callbacks are required by ISystemSettingsView and do nothing on this
     * screen.
     */
    @Override
    public void showChanges()
    {

    }

    @Override
    public void showDetails()
    {

    }

    @Override
    public void refresh()
    {

    }

    /**
     * Saves only after the settings presenter has been set.
     */
    public void onStatusChanged()
    {
        if (mISystemSettingsPresenter != null)
        {
            saveSettings();
        }
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter)
    {
        mISystemSettingsPresenter = presenter;
    }

    /**
     * Stops any running test first so the Timer stops posting ticks, then hides the ping row and
     * saves; an address that fails validation is replaced by mDefaultAddress before saving.
     */
    @Override
    public void onDetach()
    {
        if (mIsTesting)
        {
            stopTimer();
            mIsTesting = false;
            showURLTest(false);
        }
        if (mISystemSettingsPresenter != null)
        {
            mLLServerAddressPing.setVisibility(View.GONE);
            mServerAddress = mETSeverAddress.getText().toString();
            if (!U.checkIPURLIsValid(mServerAddress, true))
            {
                mServerAddress = mDefaultAddress;
            }
            saveSettings();
        }
        super.onDetach();
    }

    public void setAutoUploadTrackCallBack(
            IAutoUploadTrackCallBack IAutoUploadTrackCallBack)
    {
        this.mIAutoUploadTrackCallBack = IAutoUploadTrackCallBack;
    }

    public void setLoginCallBack(ILoginCallBack loginCallBack)
    {
        this.mLoginCallBack = loginCallBack;
    }

    public void setMachineNum(String mMachineNum) {
        this.mMachineNum = mMachineNum;
    }

}
