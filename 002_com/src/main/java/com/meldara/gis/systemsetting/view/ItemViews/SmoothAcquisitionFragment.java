/*
 * Settings page for one positive integer, the smooth acquisition count. onCreate reads the
 * starting count from the setting info in the arguments, and onResume shows it and makes the row
 * clickable. Clicking the row opens an InputDialog, and an accepted value replaces mTimes.
 * onStatusChanged calls saveSettings only after setPresenter has supplied a presenter;
 * saveSettings packs mTimes into the setting info and hands it to the presenter.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.SmoothAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.SmoothAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class SmoothAcquisitionFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Cached by newInstance, so only the info passed on the first call ever reaches the arguments.
     */
    private static SmoothAcquisitionFragment mInStance;
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private LayoutRipple mLayoutRipple;
    private TextView mTextView;
    private ISystemSettingsPresenter mISystemSettingsPresenter;

    private InputDialog mInputDialog;// 弹出的输入框
    private int mTimes;
    /**
     * Cast from the argument in onCreate, so the SystemSettingInfo given to newInstance must be a
     * SmoothAcquisitionSettingInfo, or the cast throws ClassCastException.
     */
    private SmoothAcquisitionSettingInfo mSmoothAcquisitionSettingInfo;
    /**
     * Appended after the count when building the parameters string; for example, a count of 5
     * gives "5;".
     */
    private String semicolon = ";";

    public static synchronized SmoothAcquisitionFragment newInstance(SystemSettingInfo info) {
        if(mInStance == null){
            mInStance = new SmoothAcquisitionFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_SYSTEM_SETTING_INFO, info);
            mInStance.setArguments(bundle);
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built through newInstance always has arguments. If the info or its parameter
        // is null, mTimes keeps its default of 0, which onResume reports as an error; only a
        // fragment without arguments starts at 5.
        if (getArguments() != null) {
            mSmoothAcquisitionSettingInfo = (SmoothAcquisitionSettingInfo) getArguments()
                    .getSerializable(ARG_SYSTEM_SETTING_INFO);

            if (mSmoothAcquisitionSettingInfo != null &&
                    mSmoothAcquisitionSettingInfo.getParameter() != null){
                mTimes = mSmoothAcquisitionSettingInfo.getParameter().getSmoothAcquisitionTime();
            }
        }
        else{
            mTimes = 5;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The views exist only after initView. A count of zero or less shows an error toast and
        // attaches no click listener, so the row cannot open the dialog.
        if (mTextView != null && mLayoutRipple != null) {
            if (mTimes <=0) {
                showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
            } else {
                setData(mTimes);
                mLayoutRipple.setOnClickListener(mOnClickListener);
            }
        }
    }

    private void setData(int times) {
        mTextView.setText(String.format(getString(R.string.activity_smooth_acquisition_parameter_value), times));
    }


    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    /**
     * Sets parameters to ";", which saveSystemSettingInfo then overwrites with the count plus ";".
     * It then attaches a SmoothAcquisitionInfo built from the count and passes the info to the
     * presenter. Example: a count of 8 gives "8;" and a parameter of 8. The presenter must already
     * be set, which onStatusChanged checks.
     */
    public void saveSettings(){
        if(mSmoothAcquisitionSettingInfo == null)
            mSmoothAcquisitionSettingInfo = new SmoothAcquisitionSettingInfo();

        String parameters = semicolon;
        mSmoothAcquisitionSettingInfo.setParameters(parameters);

        saveSystemSettingInfo();
        SmoothAcquisitionInfo onTopInfo = new SmoothAcquisitionInfo(mTimes);
        mSmoothAcquisitionSettingInfo.setParameter(onTopInfo);
        saveSettingsToXML(mSmoothAcquisitionSettingInfo);
    }

    /**
     * Creates the info if it does not exist yet, then stores the count followed by the separator
     * as its parameters string.
     */
    private void saveSystemSettingInfo() {
        if(mSmoothAcquisitionSettingInfo == null){
            mSmoothAcquisitionSettingInfo = new SmoothAcquisitionSettingInfo();
        }
        String parameters = mTimes + semicolon;
        mSmoothAcquisitionSettingInfo.setParameters(parameters);
    }

    private void saveSettingsToXML(SystemSettingInfo settingInfo){
        mISystemSettingsPresenter.setSmoothAcquisitionParameter(settingInfo);
    }

    @Override
    protected void initView(View fragmentRootView, Bundle savedInstanceState) {
        mLayoutRipple = (LayoutRipple) fragmentRootView
                .findViewById(R.id.lr_smooth_acquisition_parameter);
        mTextView = (TextView) fragmentRootView.findViewById(R.id.tv_smooth_acquisition_value);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smooth_acquisition;
    }

    /**
     * Until setPresenter has supplied a presenter, nothing is saved, and no message is shown.
     */
    public void onStatusChanged() {

            if(mISystemSettingsPresenter != null){
                saveSettings();
            }
    }

    /**
     * 更新Fragment状态
     */
    @Override
    public void showChanges() {

    }

    /**
     * 显示Fragment详细
     */
    @Override
    public void showDetails() {

    }

    /**
     * 刷新Fragment状态
     */
    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 输入平滑采集次数
            mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_smooth_acquisition_times));
            mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
            mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
            mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input falls back to 5. Input that is not a number, or is zero or less,
                    // shows an error toast and returns, so the old count stays. Examples: "12"
                    // gives 12, while "abc" and "-3" are rejected.
                    String inputText = mInputDialog.getInputText().getText().toString();
                    int currentInternal = 0;
                    if (inputText == null || inputText.equals("")) {
                        currentInternal = 5;
                    } else {
                        try {
                            currentInternal = Integer.valueOf(inputText);
                        } catch (NumberFormatException e) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                            return;
                        }
                        if (currentInternal <= 0) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                            return;
                        }
                    }

                    // Only the field and the displayed text change here; nothing is saved until
                    // saveSettings runs.
                    mTimes = currentInternal;
                    setData(mTimes);

                }
            });

            mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputDialog.dismiss();
                }
            });

            mInputDialog.show();
            // Configured after show(): the dialog's input field is set for integer entry and
            // filled in with the current count.
            EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
            editTextHelper.setInput(EditTextHelper.InputType.intNumber);
            editTextHelper.setText(String.valueOf(mTimes));

        }
    };
}
