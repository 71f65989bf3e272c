/*
 * Edits the login record for a CORS correction service in one of two network types: ZHD, with
 * machine number, area ID and group ID, or VRS, with user, password, source node and an RTCM1021
 * flag. Both types share one address and port. The record arrives in the arguments bundle.
 * initView wires the views and a type spinner, and initData runs on each resume and each spinner
 * change: it fills defaults when key fields are empty, copies the record into the fields and takes
 * a one-time baseline copy. saveInfo copies the fields back into the record, hasEdit compares that
 * record with the baseline, and saveCorsInfo validates through checkInfo, saves through the
 * presenter on a worker thread and then closes the host activity from a main-thread handler.
 */
package com.meldara.corsmanager.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.communication.object.GNSSDevice;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.base.BaseView;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.TimeOutProgressDialog;
import com.meldara.corsmanager.R;
import com.meldara.corsmanager.presenter.CorsInfoPasswordPresenterImpl;
import com.meldara.corsmanager.presenter.CorsManager;
import com.meldara.corsmanager.presenter.ICorsZHDInfoSettingPresenter;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.utils.U;

import java.util.Date;

/**
 * CORS 登录信息录入界面（ZHD / VRS）
 */
public class CorsZHDInfoSettingFragment extends BaseFragment implements BaseView, ICorsZHDInfoSettingView {
    /**
     * Argument key under which newInstance stores the record and initView reads it back.
     */
    public final static String CORS_ZHD_INFO = "cos_zhd_info";
    public final static String CORS_VRS_INFO = "cos_vrs_info";
    /**
     * Intent extra keys that carry the screen settings to the source-node activity.
     */
    public final static String ORIENTATION_TAG = "Orientation_Tag";
    public final static String SCREENON_TAG = "ScreenOn_Tag";
    /**
     * Set as the host activity's result code in the handler before it finishes, whichever net type
     * was saved.
     */
    public final static int ZHD_REQUEST_CODE = 10000;
    public final static int VRS_REQUEST_CODE = 10001;
    /**
     * Message code the worker thread sends once the presenter save returns.
     */
    private final static int HIDE_DIALOG = 1002;
    private String TAG = CorsZHDInfoSettingFragment.class.getSimpleName();
    /**
     * Request code for the source-node activity; onActivityResult only acts on results that carry
     * this value.
     */
    private int mRequestCode = 1;
    private TextView mTvSrcNode;
    private EditText mEtSrcNode;
    private LayoutRipple mLrSrcNode;
    private LayoutRipple mLrIp;
    /**
     * Working record shared by both net types. Address and port are read and written in either
     * mode, so switching type carries them over unless initData finds them empty.
     */
    private CorsTypeZHDInfo mZhdInfo;
    /* 用户名 */
    private EditText mTvUser;
    /* 密码 */
    private EditText mTvPassword;
    /* URL控件 */
    private EditText mTvIp;
    /* 端口控件 */
    private EditText mTvPort;

    /* ZHD 网络字段 */
    /* 机器码 */
    private EditText mTVMachineNum;
    /* 区域ID */
    private EditText mTVAreaId;
    /* 组ID */
    private EditText mTVGroupId;
    //得到基站信息activity名称
    private Class mSrcNdoeActivityClass;
    /**
     * Baseline copy taken on the first initData call and never replaced, so spinner switches and
     * later resumes don't reset what hasEdit compares against.
     */
    private CorsTypeZHDInfo mInitZhdInfo;
    private ICorsZHDInfoSettingPresenter mCorsZHDInfoSettingPresenter;
    private GNSSDevice mGnssDev;
    private TimeOutProgressDialog mProgressDialog;
    /**
     * Sticky flag: once hasEdit finds a difference it stays true for the fragment's life.
     */
    private boolean mHasEdit;
    private LinearLayout mLrPort;
    private LinearLayout mLrMachineNum;
    private LinearLayout mLrAreaId;
    private LinearLayout mLrGroupId;
    private EditTextHelper mEtPortHelper;
    private EditTextHelper mEtMachineNumHelper;
    private EditTextHelper mEtAreaIdHelper;
    private EditTextHelper mEtGroupIdHelper;
    /**
     * Stored by setSystemSettingParam and forwarded to the source-node activity as extras.
     */
    private boolean mIsScreenOn;
    private int mScreenOrientation;
    private LinearLayout mLlGroup;
    private OnCorsInfoSettingCallBack mCorsInfoSettingCallBack;

    private Spinner mSpNetType;
    private CheckBox mCBIsRTCM1021;
    private LinearLayout mLlZHD;
    private LinearLayout mLlVRS;

    private boolean IsRTCM1021;

    /**
     * 创建 ZHDCorsSetting Fragment 实例
     */
    public static synchronized CorsZHDInfoSettingFragment newInstance(CorsTypeZHDInfo zhdInfo) {
        // Each call creates a new instance. The record travels in the arguments
        // bundle, so it is still available when the fragment is re-created.
        CorsZHDInfoSettingFragment mInstance = new CorsZHDInfoSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CORS_ZHD_INFO, zhdInfo);
        mInstance.setArguments(bundle);
        return mInstance;
    }

    /**
     * Views are looked up and listeners set only when arguments exist. The net type comes from the
     * record if it has one, otherwise it stays at ZHD. Spinner position 0 is treated as ZHD and 1
     * as VRS, and the matching panel is shown.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mTvSrcNode = (TextView) view.findViewById(R.id.tv_vrs_info_src_node_value);
            //点击跳转选取源节点界面
            mEtSrcNode = (EditText) view.findViewById(R.id.et_vrs_info_src_node);
            mLrSrcNode = (LayoutRipple) view.findViewById(R.id.lr_vrs_info_src_node);
            mLlGroup = (LinearLayout) view.findViewById(R.id.ll_zhd_info_group_id_value);

            //源节点点击事件
            mLrSrcNode.setOnClickListener(mOnClickListener);

            mZhdInfo = (CorsTypeZHDInfo) getArguments().getSerializable(CORS_ZHD_INFO);
            if (mZhdInfo != null && mZhdInfo.getNetType() != null) {
                mNetType = mZhdInfo.getNetType();
            }

                mTvIp = (EditText) view.findViewById(R.id.tv_zhd_info_ip_value);
                mTvPort = (EditText) view.findViewById(R.id.tv_zhd_info_port_value);
                // Port input is limited to integers from 0 to 65535, the same range checkInfo
                // enforces.
                mEtPortHelper = new EditTextHelper(mTvPort);
                mEtPortHelper.setInput(EditTextHelper.InputType.intNumber);//只能输入整型数
                mEtPortHelper.setMinValue(0);
                mEtPortHelper.setMaxValue(65535);
                mLrPort = (LinearLayout) view.findViewById(R.id.lr_zhd_info_port);
                mLrPort.setOnClickListener(mOnClickListener);

                mTVMachineNum = (EditText) view.findViewById(R.id.tv_zhd_info_machine_num_value);
                mEtMachineNumHelper = new EditTextHelper(mTVMachineNum);
                mEtMachineNumHelper.setInput(EditTextHelper.InputType.intNumber);
                // The upper bound 99999999 has eight digits, and checkInfo separately requires at
                // least eight characters.
                mEtMachineNumHelper.setMaxValue(99999999);
                mLrMachineNum = (LinearLayout) view.findViewById(R.id.lr_zhd_info_machine_num);
                mLrMachineNum.setOnClickListener(mOnClickListener);

                mTVAreaId = (EditText) view.findViewById(R.id.tv_zhd_info_area_id_value);
                mEtAreaIdHelper = new EditTextHelper(mTVAreaId);
                mEtAreaIdHelper.setInput(EditTextHelper.InputType.intNumber);
                // The area ID bound has seven digits; checkInfo requires at least seven characters
                // and reads the part after the fourth as a value from 0 to 255.
                mEtAreaIdHelper.setMaxValue(9999999);
                mTVGroupId = (EditText) view.findViewById(R.id.tv_zhd_info_group_id_value);
                mEtGroupIdHelper = new EditTextHelper(mTVGroupId);
                mEtGroupIdHelper.setInput(EditTextHelper.InputType.intNumber);
                // Group ID is limited to 0 to 255, matching the range in checkInfo.
                mEtGroupIdHelper.setMinValue(0);
                mEtGroupIdHelper.setMaxValue(255);

                mTvUser = (EditText) view.findViewById(R.id.tv_vrs_info_user_value);
                mTvPassword = (EditText) view.findViewById(R.id.tv_vrs_info_password_value);

                mLrSrcNode = (LayoutRipple) view.findViewById(R.id.lr_vrs_info_src_node);
                mLrSrcNode.setOnClickListener(mOnClickListener);

            mSpNetType = (Spinner) view.findViewById(R.id.sp_zhd_info_net);
            mLlZHD = (LinearLayout) view.findViewById(R.id.ll_net_type_zhd);
            mLlVRS = (LinearLayout) view.findViewById(R.id.ll_net_type_vrs);
            mCBIsRTCM1021 = (CheckBox) view.findViewById(R.id.cb_isRTCM);

            if (mZhdInfo != null) {
                if (mNetType.equals(NET_TYPE_HI_TARGET)) {
                    mSpNetType.setSelection(0, true);
                    mLlZHD.setVisibility(View.VISIBLE);
                    mLlVRS.setVisibility(View.GONE);
                } else {
                    mSpNetType.setSelection(1, true);
                    mLlZHD.setVisibility(View.GONE);
                    mLlVRS.setVisibility(View.VISIBLE);
                }
            }

            // Each selection takes the item's text as the net type. Any text other than ZHD shows
            // the VRS panel, and initData then sets mNetType to VRS itself. initData reruns so the
            // newly shown fields get filled, using defaults if the shared record lacks what that
            // type needs.
            mSpNetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mNetType = parent.getItemAtPosition(position).toString();
                    if (mNetType.equals(NET_TYPE_HI_TARGET)) {
                        mLlZHD.setVisibility(View.VISIBLE);
                        mLlVRS.setVisibility(View.GONE);
                    } else {
                        mLlZHD.setVisibility(View.GONE);
                        mLlVRS.setVisibility(View.VISIBLE);
                    }
                    initData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // With nothing selected the type falls back to ZHD, and the panels are left as
                    // they are.
                    mNetType = NET_TYPE_HI_TARGET;
                }
            });
        }
    }

    /**
     * initData reruns on every resume, but the baseline copy is made only the first time.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Fills the fields of the current net type from mZhdInfo. Defaults are loaded first when the
     * record is missing or, for ZHD, has no address, or, for VRS, lacks an address or port. In the
     * baseline copy, a null serial port, baud rate or source node is stored as an empty string.
     */
    private void initData() {
        if (mNetType.equals(NET_TYPE_HI_TARGET)) {
            if (mZhdInfo == null || TextUtils.isEmpty(mZhdInfo.getAddress())) {
                initZhdInfo();
            }

            mGnssDev = GNSSDevice.getDefualtDevice();
            mTvIp.setText(mZhdInfo.getAddress());
            mTvPort.setText(mZhdInfo.getPort());
            mTVMachineNum.setText(mZhdInfo.getMachineNum());
            mTVAreaId.setText(mZhdInfo.getAreaId());
            mTVGroupId.setText(mZhdInfo.getGroupId());

            if (mInitZhdInfo == null) {
                mInitZhdInfo = new CorsTypeZHDInfo();
                mInitZhdInfo.setAddress(mZhdInfo.getAddress());
                mInitZhdInfo.setPort(mZhdInfo.getPort());
                mInitZhdInfo.setMachineNum(mZhdInfo.getMachineNum());
                mInitZhdInfo.setAreaId(mZhdInfo.getAreaId());
                mInitZhdInfo.setGroupId(mZhdInfo.getGroupId());
                mInitZhdInfo.setSerialPort(mZhdInfo.getSerialPort() == null ? "" : mZhdInfo.getSerialPort());
                mInitZhdInfo.setBaudreate(mZhdInfo.getBaudreate() == null ? "" : mZhdInfo.getBaudreate());
                mInitZhdInfo.setVersion(mZhdInfo.getVersion());
                mInitZhdInfo.setIsTestMode(mZhdInfo.getIsTestMode());
            }
        } else {
            // Example: a record with an address but an empty port counts as missing here, so
            // initvrsInfo replaces both the address and the port with defaults.
            if (mZhdInfo == null || TextUtils.isEmpty(mZhdInfo.getAddress()) || TextUtils.isEmpty(mZhdInfo.getPort())) {
                initvrsInfo();
            }

            // Forcing the selection and panels here keeps the screen on VRS when initData runs
            // from onResume with a VRS record.
            mSpNetType.setSelection(1, true);
            mLlZHD.setVisibility(View.GONE);
            mLlVRS.setVisibility(View.VISIBLE);

            mNetType = NET_TYPE_VRS;
            mGnssDev = GNSSDevice.getDefualtDevice();
            mTvIp.setText(mZhdInfo.getAddress());
            mTvPort.setText(mZhdInfo.getPort());
            mTvUser.setText(mZhdInfo.getUser());
            mTvPassword.setText(mZhdInfo.getPassword());
            mEtSrcNode.setText(mZhdInfo.getSrcNode());
            mCBIsRTCM1021.setChecked(mZhdInfo.getRTCM1021());

            if (mInitZhdInfo == null) {
                mInitZhdInfo = new CorsTypeZHDInfo();
                mInitZhdInfo.setAddress(mZhdInfo.getAddress());
                mInitZhdInfo.setPort(mZhdInfo.getPort());
                mInitZhdInfo.setUser(mZhdInfo.getUser());
                mInitZhdInfo.setPassword(mZhdInfo.getPassword());
                mInitZhdInfo.setSrcNode(mZhdInfo.getSrcNode() == null ? "" : mZhdInfo.getSrcNode());
                mInitZhdInfo.setSerialPort(mZhdInfo.getSerialPort() == null ? "" : mZhdInfo.getSerialPort());
                mInitZhdInfo.setBaudreate(mZhdInfo.getBaudreate() == null ? "" : mZhdInfo.getBaudreate());
                mInitZhdInfo.setVersion(mZhdInfo.getVersion());
                mInitZhdInfo.setIsTestMode(mZhdInfo.isTestMode());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cors_zhd_info_setting;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException for any other type. While this field is null,
        // saveCorsInfo only copies the fields and returns true.
        mCorsZHDInfoSettingPresenter = (ICorsZHDInfoSettingPresenter) presenter;
    }

    /**
     * Loads VRS defaults into the record, creating the record if needed. It sets the address and
     * port from string resources, empties the user, password and source node, turns off test mode
     * and in-use, and stamps the current time and the application version. Any existing address
     * and port are overwritten.
     */
    private void initvrsInfo() {
        if (mZhdInfo == null) {
            mZhdInfo = new CorsTypeZHDInfo();
        }

            mZhdInfo.setAddress(getString(R.string.fragment_cors_vrs_info_setting_default_ip));
            mZhdInfo.setPort(getString(R.string.fragment_cors_vrs_info_setting_default_port));

        mZhdInfo.setUser("");
        mZhdInfo.setPassword("");
        mZhdInfo.setIsTestMode(false);//默认为非内部测试模式
        mZhdInfo.setIsUsing(false);//默认不使用帐号信息进行连接
        mZhdInfo.setUpdateTime(new Date());
        mZhdInfo.setSrcNode("");
        mZhdInfo.setVersion(CorsManager.getInstance().getApplicationVersion());
    }

    /**
     * Loads ZHD defaults into the record, creating the record if needed. It sets a fixed address
     * and port, empties the area and group IDs, turns off test mode and in-use, and stamps the
     * time and application version. The machine number is set twice, and the CorsManager value,
     * set last, is the one kept.
     */
    private void initZhdInfo() {
        if (mZhdInfo == null) {
            mZhdInfo = new CorsTypeZHDInfo();
        }

            mZhdInfo.setAddress("203.0.113.10");
            mZhdInfo.setPort("9000");
            mZhdInfo.setMachineNum(mGnssDev == null ? "" : mGnssDev.getMachineNum());
            mZhdInfo.setAreaId("");
            mZhdInfo.setGroupId("");
        mZhdInfo.setIsTestMode(false);//默认为非内部测试模式
        mZhdInfo.setIsUsing(false);//默认不使用帐号信息进行连接
        mZhdInfo.setUpdateTime(new Date());
        mZhdInfo.setVersion(CorsManager.getInstance().getApplicationVersion());
        mZhdInfo.setMachineNum(CorsManager.getInstance().getMachineNum());
    }

    /**
     * 保存登入信息，验证通过，才能保存
     */
    @Override
    public boolean saveCorsInfo() {
        // The fields are copied into the record first, so validation and save see what is on
        // screen. The progress dialog shows while the presenter saves on a worker thread, and the
        // HIDE_DIALOG message then closes it and finishes the host. The return value only tells
        // whether validation passed, not whether the save succeeded.
        boolean isValid = true;
        saveInfo();
        if (mCorsZHDInfoSettingPresenter != null) {
            isValid = checkInfo();
            if (isValid) {
                getTimeOutProgressDialog(getString(R.string.fragment_cors_zhd_info_setting_save_prompt),
                        getString(R.string.fragment_cors_zhd_info_setting_save_saving), false, 0);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mCorsZHDInfoSettingPresenter.saveCorsInfo(mZhdInfo);
                        mHandler.sendEmptyMessage(HIDE_DIALOG);
                    }
                }).start();
            }
        }
        return isValid;
    }

    /**
     * Passes the save outcome to the host callback with a second argument of 0; if no callback is
     * set, nothing happens.
     */
    @Override
    public void saveResult(boolean result) {
        if (mCorsInfoSettingCallBack != null) {
            mCorsInfoSettingCallBack.onSaveCorsInfoCallBack(result, 0);
        }
    }

    /**
     * 验证信息是否输入正确
     */
    private boolean checkInfo() {
        // Checks the record, not the views, so saveInfo must run first. It stops at the first
        // failing rule, shows a toast and returns false, and returns true only if every rule of
        // the current net type passes. Integer.parseInt throws NumberFormatException on
        // non-integer text, so the port, area ID and group ID must hold digits only by this point.
        boolean isValid = false;
        if (mNetType.equals(NET_TYPE_HI_TARGET)) {
            if (!U.checkUrlIsValid(mZhdInfo.getAddress())) {
                ToastHelper.showShortToast(String.format(getString(R.string.toast_zhd_info_setting_server_address_invalid)
                        , getString(R.string.toast_zhd_info_setting_server_address_sample_value)));
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getPort())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_port_null);
                return isValid;
            }

            // Example: "70000" parses, but it is above 65535 and is rejected.
            int insertPort = Integer.parseInt(mZhdInfo.getPort());
            if (insertPort < 0 || insertPort > 65535) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_port_range);
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getMachineNum())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_machine_null);
                return isValid;
            }
            if (mZhdInfo.getMachineNum().length() < 8) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_machine_num_length);
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getAreaId())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_area_id_null);
                return isValid;
            }
            if (mZhdInfo.getAreaId().length() < 7) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_area_id_length);
                return isValid;
            }
            // Example: area ID "1234255" gives the substring "255" and is accepted, while
            // "1234256" gives 256 and is rejected. The characters before index 4 are counted for
            // length but never range-checked.
            int areaId = Integer.parseInt(mZhdInfo.getAreaId().substring(4));
            if (areaId < 0 || areaId > 255) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_area_id_end_range);
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getGroupId())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_group_id_null);
                return isValid;
            }
            int groupId = Integer.parseInt(mZhdInfo.getGroupId());
            if (groupId < 0 || groupId > 255) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_group_id_range);
                return isValid;
            }
        } else {
            if (!U.checkUrlIsValid(mZhdInfo.getAddress())) {
                ToastHelper.showShortToast(String.format(getString(R.string.toast_zhd_info_setting_server_address_invalid)
                        , getString(R.string.toast_zhd_info_setting_server_address_sample_value)));
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getPort())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_port_null);
                return isValid;
            }

            int insertPort = Integer.parseInt(mZhdInfo.getPort());
            if (insertPort < 0 || insertPort > 65535) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_port_range);
                return isValid;
            }

            // VRS needs a non-empty user, password and source node. The source node is written
            // only by onActivityResult or the defaults, never by saveInfo.
            if (TextUtils.isEmpty(mZhdInfo.getUser())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_user_null);
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getPassword())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_password_null);
                return isValid;
            }

            if (TextUtils.isEmpty(mZhdInfo.getSrcNode())) {
                ToastHelper.showShortToast(R.string.toast_zhd_info_setting_src_node_null);
                return isValid;
            }
        }
        return true;
    }

    /**
     * 修改密码
     */
    public void showRestPasswordWidow() {
        // Builds the reset-password dialog with its own presenter and shows it through the host
        // activity's fragment manager under this fragment's tag. It is shown only if it isn't
        // already added, visible or being removed, and it can't be dismissed by cancelling.
        CorsInfoResetPasswordFragment form = com.meldara.corsmanager.view.CorsInfoResetPasswordFragment.newInstance();
        form.setContext(getActivity());
        form.setPresenter(new CorsInfoPasswordPresenterImpl(form));
        if (!form.isAdded() && !form.isVisible() && !form.isRemoving()) {
            form.show(getActivity().getSupportFragmentManager(), TAG);
        }
        form.setShowsDialog(true);
        form.setCancelable(false);
    }

    /**
     * 查看信息，是否修改
     */
    public boolean hasEdit() {
        // saveInfo runs first, so the comparison uses the current screen values. Emptiness is
        // compared before content, so null and "" count as the same: a baseline group ID of null
        // against a current "" is no edit, while "12" against "13" is one. Once mHasEdit is true,
        // the comparison is skipped and true is returned.
        saveInfo();

        if (mNetType.equals(NET_TYPE_HI_TARGET)) {
            if (!mHasEdit) {
                if (TextUtils.isEmpty(mInitZhdInfo.getAddress()) != TextUtils.isEmpty(mZhdInfo.getAddress())
                        || !mInitZhdInfo.getAddress().equals(mZhdInfo.getAddress())
                        || TextUtils.isEmpty(mInitZhdInfo.getPort()) != TextUtils.isEmpty(mZhdInfo.getPort())
                        || !mInitZhdInfo.getPort().equals(mZhdInfo.getPort())
                        || TextUtils.isEmpty(mInitZhdInfo.getMachineNum()) != TextUtils.isEmpty(mZhdInfo.getMachineNum())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getMachineNum()) && !mInitZhdInfo.getMachineNum().equals(mZhdInfo.getMachineNum()))
                        || TextUtils.isEmpty(mInitZhdInfo.getAreaId()) != TextUtils.isEmpty(mZhdInfo.getAreaId())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getAreaId()) && !mInitZhdInfo.getAreaId().equals(mZhdInfo.getAreaId()))
                        || TextUtils.isEmpty(mInitZhdInfo.getGroupId()) != TextUtils.isEmpty(mZhdInfo.getGroupId())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getGroupId()) && !mInitZhdInfo.getGroupId().equals(mZhdInfo.getGroupId()))
                        ) {
                    mHasEdit = true;
                }
            }
        } else {
            if (!mHasEdit) {
                // The VRS comparison also includes the RTCM1021 flag.
                if (TextUtils.isEmpty(mInitZhdInfo.getAddress()) != TextUtils.isEmpty(mZhdInfo.getAddress())
                        || !mInitZhdInfo.getAddress().equals(mZhdInfo.getAddress())
                        || TextUtils.isEmpty(mInitZhdInfo.getPort()) != TextUtils.isEmpty(mZhdInfo.getPort())
                        || !mInitZhdInfo.getPort().equals(mZhdInfo.getPort())
                        || TextUtils.isEmpty(mInitZhdInfo.getUser()) != TextUtils.isEmpty(mZhdInfo.getUser())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getUser()) && !mInitZhdInfo.getUser().equals(mZhdInfo.getUser()))
                        || TextUtils.isEmpty(mInitZhdInfo.getPassword()) != TextUtils.isEmpty(mZhdInfo.getPassword())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getPassword()) && !mInitZhdInfo.getPassword().equals(mZhdInfo.getPassword()))
                        || TextUtils.isEmpty(mInitZhdInfo.getSrcNode()) != TextUtils.isEmpty(mZhdInfo.getSrcNode())
                        || (!TextUtils.isEmpty(mInitZhdInfo.getSrcNode()) && !mInitZhdInfo.getSrcNode().equals(mZhdInfo.getSrcNode()))
                        || mInitZhdInfo.getRTCM1021() != mZhdInfo.getRTCM1021()
                        ) {
                    mHasEdit = true;
                }
            }
        }


        return mHasEdit;
    }

    /**
     * 设置选取源节点的 Activity 类
     */
    public void setSrcNodeActivityClass(Class Activity) {
        // Must be set before the source-node row is clicked, because the click builds its Intent
        // from this class.
        this.mSrcNdoeActivityClass = Activity;
    }

    public void setCorsInfoSettingCallBack(OnCorsInfoSettingCallBack corsInfoSettingCallBack) {
        this.mCorsInfoSettingCallBack = corsInfoSettingCallBack;
    }

    /**
     * These values are only stored here and sent with the source-node Intent.
     */
    public void setSystemSettingParam(boolean IsScreenOn, int screenOrientation) {
        this.mIsScreenOn = IsScreenOn;
        this.mScreenOrientation = screenOrientation;
    }

    /**
     * Only the source-node row does anything here; clicks on the port and machine-number rows also
     * reach this listener and have no effect. If the IP or port is empty, a toast is shown for
     * each empty field, two if both are empty, and nothing is opened.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lr_vrs_info_src_node) {
                if (mTvIp.getText().toString().equals("") || mTvPort.getText().toString().equals("")) {
                    if (mTvIp.getText().toString().equals("")) {
                        Toast.makeText(getContext(), String.format(getString(R.string.toast_zhd_info_setting_server_address_invalid), getString(R.string.toast_zhd_info_setting_server_address_sample_value)), Toast.LENGTH_SHORT).show();
                    }
                    if (mTvPort.getText().toString().equals("")) {
                        Toast.makeText(getContext(), getString(R.string.toast_zhd_info_setting_port_null), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Copies the fields into the record so the typed IP and port, not older
                    // values, go out as extras.
                    saveInfo();
                    Intent intent = new Intent(getActivity(), mSrcNdoeActivityClass);

                    intent.putExtra("Src_Node_Ip_Tag", mZhdInfo.getAddress());
                    intent.putExtra("Src_Node_Port_Tag", mZhdInfo.getPort());
                    intent.putExtra("Src_Node_Name_Tag", mZhdInfo.getSrcNode());
                    intent.putExtra(SCREENON_TAG, mIsScreenOn);
                    intent.putExtra(ORIENTATION_TAG, mScreenOrientation);
                    // The chosen node name comes back under the same Src_Node_Name_Tag key and is
                    // read in onActivityResult.
                    startActivityForResult(intent, mRequestCode);
                }
            }
        }
    };

    /**
     * Acts only on this fragment's request code, RESULT_OK and non-null data. The name is written
     * to both the field and the record, because saveInfo never reads the source-node field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRequestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mEtSrcNode.setText(data.getStringExtra("Src_Node_Name_Tag"));
                    mZhdInfo.setSrcNode(mEtSrcNode.getText().toString());
                }
            }
        }
    }

    /**
     * Compared against the spinner item text and stored in the record as its net type.
     */
    public String NET_TYPE_HI_TARGET = "ZHD";
    private String NET_TYPE_VRS = "VRS";

    /**
     * 当前网络类型
     */
    private String mNetType = NET_TYPE_HI_TARGET;

    /**
     * Copies the visible fields of the current net type into the record and tags the record with
     * that type, leaving the other type's fields in the record unchanged. The ZHD numeric fields
     * are read through their EditTextHelper, and the source node is not copied.
     */
    private void saveInfo() {
        if (mNetType.equals(NET_TYPE_HI_TARGET)) {
            mZhdInfo.setAddress(mTvIp.getText().toString());
            mZhdInfo.setPort(mEtPortHelper.getText());
            mZhdInfo.setMachineNum(mEtMachineNumHelper.getText());
            mZhdInfo.setAreaId(mEtAreaIdHelper.getText());
            mZhdInfo.setGroupId(mEtGroupIdHelper.getText());
            mZhdInfo.setNetType(NET_TYPE_HI_TARGET);
        } else {
            mZhdInfo.setAddress(mTvIp.getText().toString());
            mZhdInfo.setPort(mEtPortHelper.getText());
            mZhdInfo.setUser(mTvUser.getText().toString());
            mZhdInfo.setPassword(mTvPassword.getText().toString());
            mZhdInfo.setNetType(NET_TYPE_VRS);
            mZhdInfo.setRTCM1021(mCBIsRTCM1021.isChecked());
        }
    }

    public String getNetType() {
        return mNetType;
    }

    /**
     * 显示一个超时对话框
     *
     * @param title
     * @param message
     * @param isShowTimeOut
     * @param timeOutSec
     */
    private void getTimeOutProgressDialog(String title, String message, boolean isShowTimeOut, int timeOutSec) {
        // Dismisses any earlier dialog first, so mProgressDialog holds at most one. The dialog
        // isn't cancelable, so the key listener dismisses it on Back itself; returning false
        // leaves the key event unconsumed.
        stopTimeOutProgressDialog();
        mProgressDialog = new TimeOutProgressDialog(getActivity(),timeOutSec,isShowTimeOut);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mProgressDialog.dismiss();
                }
                return false;
            }
        });
        mProgressDialog.show();
    }

    /**
     * Bound to the main looper, so the worker thread in saveCorsInfo can post HIDE_DIALOG and the
     * dialog and activity work still runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_DIALOG) {
                stopTimeOutProgressDialog();
                // The result code is ZHD_REQUEST_CODE for either net type.
                mActivity.setResult(ZHD_REQUEST_CODE);
                mActivity.finish();
            }
        }
    };

    /**
     * 停止超时对话框
     */
    private void stopTimeOutProgressDialog() {
        // Does nothing once the fragment is detached. Otherwise it dismisses and clears the
        // dialog, so a second call has no effect.
        if (!isDetached()) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

}
