/*
 * Shows and edits one positive decimal accuracy threshold and hands it to the settings presenter.
 * The value starts from the AcquisitionAccuracySettingInfo in the fragment arguments. onResume
 * prints it into the text view and attaches the ripple click that opens an input dialog, and the
 * dialog's accept button validates the text and updates mAccuracy. Saving wraps mAccuracy into a
 * new AcquisitionAccuracyInfo, writes it back with a semicolon-terminated parameter string and
 * passes the object to the presenter. initView must run before onResume, because onResume does
 * nothing while the views are null.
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
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionAccuracyInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionAccuracySettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class AcquisitionAccuracyFragment extends BaseFragment implements ISystemSettingsView {
    /**
     * Single shared instance returned by newInstance; it keeps whatever arguments were set on the
     * first call.
     */
    private static AcquisitionAccuracyFragment mInStance = null;
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";
    private double mAccuracy;                           //精度
    private LayoutRipple mLayoutRipple;
    private TextView mTextView;
    private InputDialog mInputDialog;
    private String semicolon = ";";
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private AcquisitionAccuracySettingInfo mAcquisitionAccuracySettingInfo;
    /**
     * Builds a fresh InputDialog on every tap of the ripple, so each dialog starts from the
     * current mAccuracy.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_system_settings_item_acquisition_accuracy));
            mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
            mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
            mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputContext = mInputDialog.getInputText().getText().toString();
                    // Empty text resets the threshold to 5 instead of being rejected; for example,
                    // clearing the field and accepting shows 5.0.
                    if (inputContext != null && !inputContext.equals("")) {
                        double minAccuracy;
                        try {
                            // Text such as "2.5" parses to 2.5. Text that Double cannot parse
                            // raises NumberFormatException, which shows the error toast and leaves
                            // mAccuracy unchanged.
                            minAccuracy = Double.valueOf(inputContext);
                        } catch (NumberFormatException e) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                            return;
                        }
                        // Zero and negative values are rejected the same way, so mAccuracy only
                        // takes positive values from the dialog.
                        if (minAccuracy <= 0) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                            return;
                        }
                        mAccuracy = minAccuracy;
                    } else {
                        mAccuracy = 5;
                    }
                    // Only the label is refreshed here; nothing is saved until saveSettings runs.
                    setData(mAccuracy);

                }
            });
            mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mInputDialog.dismiss();
                }
            });
            mInputDialog.show();
            // The helper restricts the field to decimal numbers, pre-fills it with the current
            // value (5.0 becomes "5.0") and caps it at six characters.
            EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
            editTextHelper.setInput(EditTextHelper.InputType.floatNumber);
            editTextHelper.setText(String.valueOf(mAccuracy));
            editTextHelper.setMaxLen(6);
        }
    };

    public AcquisitionAccuracyFragment() {
    }

    /**
     * Only the first call creates the fragment and stores systemSettingInfo in its arguments;
     * later calls return the same fragment and ignore their argument.
     */
    public static synchronized AcquisitionAccuracyFragment newInstance(SystemSettingInfo systemSettingInfo) {
        if (mInStance == null) {
            mInStance = new AcquisitionAccuracyFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
            mInStance.setArguments(args);
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The stored object must be an AcquisitionAccuracySettingInfo, or this cast throws
            // ClassCastException. When it or its parameter is null, mAccuracy keeps its field
            // default of 0.
            mAcquisitionAccuracySettingInfo = (AcquisitionAccuracySettingInfo) getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mAcquisitionAccuracySettingInfo != null && mAcquisitionAccuracySettingInfo.getParameter() != null) {
                mAccuracy = mAcquisitionAccuracySettingInfo.getParameter().getAccuracy();
            }
        } else {
            //默认采集精度阀值为5
            mAccuracy = 5;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mTextView != null && mLayoutRipple != null) {
            // A value of 0, as left by arguments without a parameter, shows the error toast and
            // returns before the ripple gets its click listener.
            if (mAccuracy <= 0) {
                showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                return;
            }
            setData(mAccuracy);
            mLayoutRipple.setOnClickListener(mOnClickListener);
        }
    }

    private void setData(double data) {
        // The string resource is a format pattern that receives the double value.
        mTextView.setText(String.format(getString(R.string.activity_acquisition_accuracy_parameter_value), data));
    }

    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void showChanges() {

    }

    /**
     * The parameter string is set first and the new AcquisitionAccuracyInfo is attached
     * afterwards, then the whole object goes to the presenter.
     */
    public void saveSettings() {
        if (mAcquisitionAccuracySettingInfo == null) {
            mAcquisitionAccuracySettingInfo = new AcquisitionAccuracySettingInfo();
        }
        mAcquisitionAccuracySettingInfo.setParameters(semicolon);
        saveSystemSettingInfo();
        AcquisitionAccuracyInfo acquisitionAccuracyInfo = new AcquisitionAccuracyInfo(mAccuracy);
        mAcquisitionAccuracySettingInfo.setParameter(acquisitionAccuracyInfo);
        saveSettingsToXML(mAcquisitionAccuracySettingInfo);
    }

    private void saveSystemSettingInfo() {
        if (mAcquisitionAccuracySettingInfo == null) {
            mAcquisitionAccuracySettingInfo = new AcquisitionAccuracySettingInfo();
        }
        // Double concatenation gives text like "2.5;" for 2.5 or "5.0;" for 5.
        String parameters = mAccuracy + semicolon;
        mAcquisitionAccuracySettingInfo.setParameters(parameters);
    }

    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        // Requires setPresenter to have been called; onStatusChanged checks for a presenter before
        // saving.
        mISystemSettingsPresenter.setAcquisitionAccuracyParameter(systemSettingInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acquisition_accuracy;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        mLayoutRipple = (LayoutRipple) contentView.findViewById(R.id.lr_acquisition_accuracy_parameter);
        mTextView = (TextView) contentView.findViewById(R.id.tv_acquisition_accuracy_value);
    }

    /**
     * Saves only once a presenter is attached, so a change made before setPresenter is not passed
     * on.
     */
    public void onStatusChanged() {
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }
}
