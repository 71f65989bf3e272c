/*
 * Shows a device's licence state and lets the user register it by typing a code or start a trial.
 * Validity is judged by comparing the licence deadline with GPS time from the presenter instead of
 * a register code. The lifecycle matches the file-based screen: initView binds the widgets, and
 * onResume reads the trial limit and sets visibility through initParameters. A successful register
 * hides the input controls and calls GpsManager.reVerify. showRegisterInfo switches on the
 * licence's isRegister flag and then on the deadline compared with GPS time.
 */
package com.meldara.registermanager.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.R;
import com.meldara.registermanager.presenter.IRegisterCallBack;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.ITrialModeCallBack;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;
import com.meldara.utils.convert.DateConvert;

/**
 * 功能：注册页面.<br/>
 */
public class FragmentZhdDeviceView extends BaseFragment implements IRegisterView {
    private static final String TAG = FragmentNormalDeviceView.class.getSimpleName();
    private final static String LIC_FILE_EX_NAME = "lic";
    private final static String FILE_EX_NAME_LIC = "." + LIC_FILE_EX_NAME;

    private TextView mTVDeviceNumber;//设备编号
    private TextView mTVTermOfValidity;//有效期

    private TextView mTVRegistrationState;//注册状态
    private EditText mETRegistrationCode;//注册码输入框
    private LayoutRipple mLRTermOfValidity;//有效期控件
    private LayoutRipple mLRRegister;//确定注册控件

    private LinearLayout mLinearLayout;

    private IRegisterCallBack mIRegisterCallBack;

    private IRegisterPresenter mPresenter;
    private LicenceInfo mLicenceInfo;

    /**
     * Read again from the input box on every register tap.
     */
    private String mRegistrationStr;//注册码

    private String mDateFormatStr = "yyyy-MM-dd";

    private LayoutRipple mLRTrialMode;//试用控件
    private TextView mTvTrialText;

    private boolean mIsFromStartActivity;
    private int mMaxTime;
    private double mRestTime;

    private ITrialModeCallBack mTrialModeCallBack;

    /**
     * UI事件监听器
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lr_register_confirm) {
                //注册此设备
                register();
            } else if (id == R.id.lr_register_trial) {
                // Same trial gate as the file-based screen: only spent time below the limit opens
                // the trial dialog.
                if (mRestTime >= mMaxTime)
                    showSnackBarMsg(getString(R.string.register_trial_out_of_time));
                else
                    trialMode();
            }
        }
    };

    /**
     * 注册码修改监听器
     */
    private TextWatcher mTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mMaxTime = U.toInt(getString(R.string.register_trial_max_time));
        initParameters();
    }

    /**
     * 初始化参数
     */
    private void initParameters() {
        mPresenter.getRegisterInfo();
        mETRegistrationCode.addTextChangedListener(mTextChangedListener);
        mLRRegister.setOnClickListener(mOnClickListener);

        // Any compareTo result other than -1 is taken as the deadline not yet passed by GPS time;
        // the trial control, the register button and the code input are then all hidden.
        if (mPresenter.getRegisterInfo().getDeadLine().compareTo(mPresenter.getGPSTime()) != -1) {
            mLRTrialMode.setVisibility(View.GONE);
            mLRRegister.setVisibility(View.GONE);
            mETRegistrationCode.setVisibility(View.GONE);
        } else {
            mRestTime = mPresenter.getTrialSpendTime();
            if (mIsFromStartActivity) {
                mLRTrialMode.setVisibility(View.VISIBLE);
                mLRTrialMode.setOnClickListener(mOnClickListener);
            } else {
                mLRTrialMode.setVisibility(View.GONE);
            }
            // With a partly used trial the listener is removed and the text greyed. At exactly the
            // limit the text is only greyed, so a tap still reaches the out-of-time toast.
            if (mRestTime > 0 && mRestTime < mMaxTime) {
                mLRTrialMode.setClickable(false);
                mLRTrialMode.setOnClickListener(null);
                mTvTrialText.setTextColor(getResources().getColor(R.color.line_color_light_gray));
            } else if (mRestTime == mMaxTime) {
                mTvTrialText.setTextColor(getResources().getColor(R.color.line_color_light_gray));
            }
        }
    }

    /**
     * 注册
     */
    private void register() {
        mRegistrationStr = mETRegistrationCode.getText().toString();
        // A code shorter than 24 characters is rejected with a hint; for example, 23 typed
        // characters never reach the presenter.
        if (mRegistrationStr.isEmpty() || mRegistrationStr.length() < 24) {
            showSnackBarMsg(getString(R.string.enter_registration_code_hint));
        } else {
            // On success the trial is reset, every input control is hidden and GpsManager is asked
            // to verify again.
            if (mPresenter.register(mRegistrationStr)) {
                mPresenter.resetTrialMode();
                mLRTrialMode.setVisibility(View.GONE);
                mLRRegister.setVisibility(View.GONE);
                mETRegistrationCode.setVisibility(View.GONE);
                GpsManager.getInstance().reVerify();
            }
        }
    }

    /**
     * 开始试用
     */
    private void trialMode() {
        DialogUtils.showHintDialog(getActivity(),
                getActivity().getString(R.string.register_trial_msg_title),
                String.format(getActivity().getString(R.string.register_trial_msg_text), getString(R.string.register_trial_max_time)),
                getActivity().getString(R.string.msg_box_ok),
                getActivity().getString(R.string.msg_box_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                        // Unlike the file-based screen, the presenter is not told anything before
                        // the trial callback fires; the callback must already be set.
                        mTrialModeCallBack.onTrialMode();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                    }
                });
    }

    /**
     * 显示注册信息
     *
     * @param licenceInfo 序列号文件信息
     */
    @Override
    public void showRegisterInfo(LicenceInfo licenceInfo) {
        mLicenceInfo = licenceInfo;
        if (licenceInfo != null) {
            //显示设备序列号
            mTVDeviceNumber.setText(String.format(getString(R.string.device_info_number), licenceInfo.getDeviceNumber()));
            //显示注册状态
            if (!licenceInfo.isRegister()) {
                //未注册
                mLRTermOfValidity.setVisibility(View.GONE);
                mTVRegistrationState.setTextColor(Color.RED);
                mTVRegistrationState.setText(getString(R.string.device_info_unregistered));
                setCallbackResult(false);
                mLRTrialMode.setVisibility(View.VISIBLE);
            } else {
                //已注册
                mLRTermOfValidity.setVisibility(View.VISIBLE);
                mTVTermOfValidity.setText(String.format(getString(R.string.device_info_term_of_validity), DateConvert.getFormatDateStr(licenceInfo.getDeadLine(), mDateFormatStr)));
                // A compareTo result of -1 (deadline before GPS time) means expired and shows the
                // trial control. A result of 0 or 1 means registered and hides it.
                if (licenceInfo.getDeadLine().compareTo(mPresenter.getGPSTime()) == -1) {
                    //已过有效期
                    mTVRegistrationState.setTextColor(Color.RED);
                    mTVRegistrationState.setText(getString(R.string.device_info_expired));
                    setCallbackResult(false);
                    mLRTrialMode.setVisibility(View.VISIBLE);
                } else if (licenceInfo.getDeadLine().compareTo(mPresenter.getGPSTime()) == 0 || licenceInfo.getDeadLine().compareTo(mPresenter.getGPSTime()) == 1) {
                    mTVRegistrationState.setTextColor(Color.BLACK);
                    mTVRegistrationState.setText(getString(R.string.device_info_registered));
                    setCallbackResult(true);
                    mLRTrialMode.setVisibility(View.GONE);
                }
            }
        } else {
            // A null licence reports false and shows the trial control, without changing the
            // labels.
            setCallbackResult(false);
            mLRTrialMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置回调函数，比对结果
     *
     * @param isRegistered true 注册成功/false 注册失败
     */
    private void setCallbackResult(boolean isRegistered) {
        // The state icon is updated before the optional callback is told the result.
        if (isRegistered)
            SystemHelper.changeDrawableLeft(mActivity, mTVRegistrationState, R.drawable.ic_registered);
        else
            SystemHelper.changeDrawableLeft(mActivity, mTVRegistrationState, R.drawable.ic_unregistered);
        if (mIRegisterCallBack != null)
            mIRegisterCallBack.getIsRegisterSucceed(isRegistered);
    }

    /**
     * 提示用户注册结果
     */
    @Override
    public void tipRegisterResult(boolean isSucceed, String msg) {
        // Register info is fetched from the presenter again before the message is shown as a
        // toast.
        mPresenter.getRegisterInfo();
        showSnackBarMsg(msg);
    }

    /**
     * 设置回调，查看注册是否成功
     */
    @Override
    public void addIsRegisterSucceedCallback(IRegisterCallBack iRegisterCallBack) {
        mIRegisterCallBack = iRegisterCallBack;
    }

    @Override
    public void setTrialModeCallBack(ITrialModeCallBack callBack) {
        mTrialModeCallBack = callBack;
    }

    @Override
    public void setIsFromStartActivity(boolean isFromStartActivity) {
        mIsFromStartActivity = isFromStartActivity;
    }

    private void showSnackBarMsg(final String errorMsg) {
        ToastHelper.showShortToast(errorMsg);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The fields are bound from the layout returned by getLayoutId; every id used here must
        // exist there.
        mLinearLayout = (LinearLayout) v.findViewById(R.id.fragment_register_zhd_device);

        mTVDeviceNumber = (TextView) v.findViewById(R.id.tv_device_info);
        mTVTermOfValidity = (TextView) v.findViewById(R.id.tv_term_of_validity);
        mLRTermOfValidity = (LayoutRipple) v.findViewById(R.id.lr_term_of_validity);

        mTVRegistrationState = (TextView) v.findViewById(R.id.tv_registration_state);
        mETRegistrationCode = (EditText) v.findViewById(R.id.et_registration_code);
        mLRRegister = (LayoutRipple) v.findViewById(R.id.lr_register_confirm);
        mLRTrialMode = (LayoutRipple) v.findViewById(R.id.lr_register_trial);
        mTvTrialText = (TextView) v.findViewById(R.id.tv_trial);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_zhd_device;
    }

    @Override
    public void setPresenter(IRegisterPresenter presenter) {
        mPresenter = presenter;
    }
}
