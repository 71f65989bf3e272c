/*
 * Shows a device's licence state and lets the user register it from a picked ".lic" file or start
 * a trial. initView binds the widgets, then every onResume reads the trial limit and runs
 * initParameters, which sets visibility from the presenter; setPresenter must be called before
 * that, since mPresenter is used unchecked. Taps go through mOnClickListener to the file picker,
 * register or the trial dialog. A picked path is kept in mRegistrationStr and shown in
 * mTVRegistrationFilePath, and register hands it to the presenter. showRegisterInfo maps a
 * LicenceInfo register code to labels and reports the outcome through setCallbackResult.
 */
package com.meldara.registermanager.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.helper.LicenceInfo;
import com.meldara.registermanager.R;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.model.RegisterCode;
import com.meldara.registermanager.presenter.IRegisterCallBack;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.ITrialModeCallBack;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.U;
import com.meldara.utils.convert.DateConvert;
import com.meldara.utils.file.DirectoryManager;
import com.meldara.utils.file.FileManagerFragment;
import com.meldara.utils.file.FilePickHelper;
import com.meldara.utils.file.FilePickTool;

import java.io.File;

/**
 * 功能：注册页面.<br/>
 */
public class FragmentNormalDeviceView extends BaseFragment implements IRegisterView {
    private static final String TAG = FragmentNormalDeviceView.class.getSimpleName();
    /**
     * The bare extension is given to the file picker as its filter, while FILE_EX_NAME_LIC adds
     * the dot for the suffix check on picked paths.
     */
    private final static String LIC_FILE_EX_NAME = "lic";
    private final static String FILE_EX_NAME_LIC = "." + LIC_FILE_EX_NAME;

    private TextView mTVDeviceNumber;//设备编号
    private TextView mTVTermOfValidity;//有效期

    private TextView mTVRegistrationState;//注册状态
    private TextView mTVRegistrationFilePath;//选择的序列号文件路径
    private LayoutRipple mLRTermOfValidity;//有效期控件
    private LayoutRipple mLRRegistrationFilePath;//选择序列号文件控件
    private LayoutRipple mLRRegister;//确定注册控件

    private LinearLayout mLinearLayout;
    private LayoutRipple mLRTrialMode;//试用控件
    private TextView mTvTrialText;

    private IRegisterPresenter mPresenter;
    private LicenceInfo mLicenceInfo;

    private IRegisterCallBack mIRegisterCallBack;

    /**
     * Null until a matching file is picked; register refuses to run while it is null or empty.
     */
    private String mRegistrationStr;//注册文件路径
    private FileManagerFragment mFileManagerFragment;

    private String mDateFormatStr = "yyyy-MM-dd";

    /**
     * Set through setIsFromStartActivity; the trial control is shown and wired only when this is
     * true and the device is unregistered.
     */
    private boolean mIsFromStartActivity;
    /**
     * Trial limit parsed from a string resource on each resume; it is compared with mRestTime, the
     * spent trial time read from the presenter.
     */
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
            if (id == R.id.lr_registration_file) {//选择序列号文件
                selectRegistrationFile();
            } else if (id == R.id.lr_register_confirm) {
                //注册此设备
                register();
            } else if (id == R.id.lr_register_trial) {
                // A trial starts only while the spent time is below the limit; if the resource
                // held 30 and 30 were spent, the tap only shows the out-of-time toast.
                if (mRestTime >= mMaxTime)
                    showSnackBarMsg(getString(R.string.register_trial_out_of_time));
                else
                    trialMode();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Read before initParameters because that method compares mRestTime against it.
        mMaxTime = U.toInt(getString(R.string.register_trial_max_time));
        initParameters();
    }

    /**
     * 初始化参数
     */
    private void initParameters() {
        // Picker and register listeners are attached on every resume; the trial listener is
        // attached only in the unregistered branch below.
        mLRRegistrationFilePath.setOnClickListener(mOnClickListener);
        mLRRegister.setOnClickListener(mOnClickListener);
        // A registered device hides the trial and register controls, but the file selector stays
        // clickable.
        if (mPresenter.getRegisterInfo().isRegister()) {
            mLRTrialMode.setVisibility(View.GONE);
            mTvTrialText.setVisibility(View.GONE);
            mLRRegister.setVisibility(View.GONE);
        } else {
            // Spent trial time is fetched only for unregistered devices, so a registered device
            // keeps the value from an earlier resume.
            mRestTime = mPresenter.getTrialSpendTime();
            if (mIsFromStartActivity) {
                mLRTrialMode.setVisibility(View.VISIBLE);
                mLRTrialMode.setOnClickListener(mOnClickListener);
            } else {
                mLRTrialMode.setVisibility(View.GONE);
            }
            // With a partly used trial (spent above 0 and below the limit) the listener is removed
            // and the text greyed, so no new trial can start. At exactly the limit the text is
            // only greyed, and a tap shows the out-of-time toast. With zero spent, a tap opens the
            // trial dialog.
            if (mRestTime > 0 && mRestTime < mMaxTime) {
                mLRTrialMode.setClickable(false);
                mLRTrialMode.setOnClickListener(null);
                mTvTrialText.setTextColor(getResources().getColor(R.color.line_color_light_gray));
            } else if (mRestTime == mMaxTime) {
                mTvTrialText.setTextColor(getResources().getColor(R.color.line_color_light_gray));
            }
        }
    }

    @Override
    public void setTrialModeCallBack(ITrialModeCallBack callBack) {
        mTrialModeCallBack = callBack;
    }

    @Override
    public void setIsFromStartActivity(boolean isFromStartActivity) {
        mIsFromStartActivity = isFromStartActivity;
    }

    /**
     * 选择注册文件(序列号文件)
     */
    public void selectRegistrationFile() {
        mFileManagerFragment = new FileManagerFragment();
        mFileManagerFragment = FileManagerFragment.newInstance(null);
        mFileManagerFragment.setFilePickTool(customFilePickTool());
        mFileManagerFragment.show(getChildFragmentManager(), TAG);
        // The dialog style is set after show with style 1 and theme 0.
        mFileManagerFragment.setStyle(1, 0);//STYLE_NO_TITLE
    }

    /**
     * 注册
     */
    private void register() {
        // Both the stored path and the path label must be non-empty before the presenter is asked
        // to register.
        if (mRegistrationStr == null || mRegistrationStr.isEmpty() || mTVRegistrationFilePath.getText().toString().isEmpty()) {
            showSnackBarMsg(getString(R.string.select_registration_file_hint));
        } else {
            // Trial time is reset and the trial control hidden only when the presenter returns
            // true.
            if (mPresenter.register(mRegistrationStr)) {
                mPresenter.resetTrialMode();
                mLRTrialMode.setVisibility(View.GONE);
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
                        // The presenter is told with value 1 before the trial callback fires;
                        // mTrialModeCallBack has no null check, so setTrialModeCallBack must be
                        // called before the user confirms.
                        mPresenter.setNormalDeviceOpenHMapInTrial(1);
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
     * 自定义文件拾取工具
     */
    private FilePickTool customFilePickTool() {
        // The picker is also stored in FilePickHelper, starts at the external storage root, uses
        // mode 0 and filters on the licence extension.
        FilePickTool filePickTool = new FilePickTool(new DirectoryManager(mActivity));
        FilePickHelper.setFilePickTool(filePickTool);
        filePickTool.setParentPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        filePickTool.setMode(0);
        filePickTool.setExtensions(LIC_FILE_EX_NAME);

        filePickTool.setFilePickedListener(new FilePickTool.onFilePickedListener() {
            @Override
            public void onFilePicked(File[] files) {
                // Each file ending in ".lic" overwrites mRegistrationStr, so with several matches
                // the last one wins; files without that suffix leave any earlier path in place.
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file.getAbsolutePath().endsWith(FILE_EX_NAME_LIC)) {
                            mRegistrationStr = file.getAbsolutePath();
                            isRegistrationFilePathEnable(true);
                        }
                    }
                    // The picker closes whether or not a file matched.
                    fragmentDialogDismiss();
                } else {
                    // On an empty or null pick the label is reset to the hint text and hidden,
                    // while mRegistrationStr is not cleared.
                    isRegistrationFilePathEnable(false);
                    fragmentDialogDismiss();
                }
            }
        });
        return filePickTool;
    }

    /**
     * 显示提示选择序列号文件路径是否有效
     *
     * @param isNeedShow true 显示选择的序列号文件路径/false 提示选择序列号文件
     */
    private void isRegistrationFilePathEnable(boolean isNeedShow) {
        if (isNeedShow) {
            mTVRegistrationFilePath.setText(mRegistrationStr);
            mTVRegistrationFilePath.setVisibility(View.VISIBLE);
        } else {
            mTVRegistrationFilePath.setText(getString(R.string.select_registration_file_hint));
            mTVRegistrationFilePath.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭文件拾取页面
     */
    private void fragmentDialogDismiss() {
        // The null check lets dismiss run once per picker; clearing the field makes the next
        // selectRegistrationFile build a new picker.
        if (mFileManagerFragment != null) {
            mFileManagerFragment.dismiss();
            mFileManagerFragment = null;
        }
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
            RegisterCode registerCode = RegisterHelper.transCode(licenceInfo.getRegisterCode());
            // The numeric code from the licence is turned into a RegisterCode. Registered shows
            // the deadline in black with a true result, and each other listed case reports false
            // with red text.
            switch (registerCode) {
                case Registered:
                    showOrHide(true);
                    //注册成功
                    mTVTermOfValidity.setText(String.format(getString(R.string.device_info_term_of_validity), DateConvert.getFormatDateStr(licenceInfo.getDeadLine(), mDateFormatStr)));
                    mTVRegistrationState.setTextColor(Color.BLACK);
                    mTVRegistrationState.setText(getString(R.string.device_info_registered));
                    setCallbackResult(true);
                    break;
                // These three failure codes share one branch: the validity row is hidden, the
                // trial control is shown and no deadline is written.
                case UnknownError:
                case IllegalRegistrationFile:
                case Mismatch:
                    showOrHide(false);
                    //未注册
                    mTVRegistrationState.setTextColor(Color.RED);
                    mTVRegistrationState.setText(getString(R.string.device_info_unregistered));
                    setCallbackResult(false);
                    break;
                // An expired licence still shows its deadline and hides the trial control, while
                // reporting false.
                case Expired:
                    showOrHide(true);
                    //已过有效期
                    mTVTermOfValidity.setText(String.format(getString(R.string.device_info_term_of_validity), DateConvert.getFormatDateStr(licenceInfo.getDeadLine(), mDateFormatStr)));
                    mTVRegistrationState.setTextColor(Color.RED);
                    mTVRegistrationState.setText(getString(R.string.device_info_expired));
                    setCallbackResult(false);
                    break;
                case IllegalSystemTime:
                    showOrHide(true);
                    //系统时间错误
                    mTVTermOfValidity.setText(String.format(getString(R.string.device_info_term_of_validity), DateConvert.getFormatDateStr(licenceInfo.getDeadLine(), mDateFormatStr)));
                    mTVRegistrationState.setTextColor(Color.RED);
                    // The illegal-time message and the time help text are joined into one label.
                    mTVRegistrationState.setText(getString(R.string.illegal_system_time) + getString(R.string.register_time_help));
                    setCallbackResult(false);
                    break;
            }
        } else
            //校验失败
            setCallbackResult(false);
    }

    /**
     * The validity row and the trial control always take opposite visibility.
     */
    private void showOrHide(boolean isShow){
        if(isShow){
            mLRTermOfValidity.setVisibility(View.VISIBLE);
            mLRTrialMode.setVisibility(View.GONE);
        }else{
            mLRTermOfValidity.setVisibility(View.GONE);
            mLRTrialMode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置回调函数，比对结果
     *
     * @param isRegistered true 注册成功/false 注册失败
     */
    private void setCallbackResult(boolean isRegistered) {
        // The state label's left icon is changed before the optional callback is told the result.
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
        // Only the message is shown, as a short toast.
        showSnackBarMsg(msg);
    }

    /**
     * 设置回调，查看注册是否成功
     */
    @Override
    public void addIsRegisterSucceedCallback(IRegisterCallBack iRegisterCallBack) {
        mIRegisterCallBack = iRegisterCallBack;
    }

    private void showSnackBarMsg(final String errorMsg) {
        // Every message on this screen goes through here as a short toast.
        ToastHelper.showShortToast(errorMsg);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Each field used by initParameters and showRegisterInfo is looked up here from the layout
        // returned by getLayoutId.
        mLinearLayout = (LinearLayout) v.findViewById(R.id.fragment_register_normal_device);

        mTVDeviceNumber = (TextView) v.findViewById(R.id.tv_device_info);
        mTVTermOfValidity = (TextView) v.findViewById(R.id.tv_term_of_validity);
        mLRTermOfValidity = (LayoutRipple) v.findViewById(R.id.lr_term_of_validity);

        mTVRegistrationState = (TextView) v.findViewById(R.id.tv_registration_state);
        mLRRegistrationFilePath = (LayoutRipple) v.findViewById(R.id.lr_registration_file);
        mTVRegistrationFilePath = (TextView) v.findViewById(R.id.tv_registration_file);
        mLRRegister = (LayoutRipple) v.findViewById(R.id.lr_register_confirm);
        mLRTrialMode = (LayoutRipple) v.findViewById(R.id.lr_register_trial);
        mTvTrialText = (TextView) v.findViewById(R.id.tv_trial);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain all the view ids looked up in initView.
        return R.layout.fragment_register_normal_device;
    }

    @Override
    public void setPresenter(IRegisterPresenter presenter) {
        mPresenter = presenter;
    }
}
