/*
 * Shows and edits a set of GPS settings: antenna height (on/off plus a value), buffer hint line
 * (on/off plus a radius), and three on/off flags for keep GPS center, use latest data source and
 * use latest net different. Values are read from SystemSettingManager in onCreate, or set to
 * defaults, and held in fields while the screen is open. onResume copies them into the views found
 * by initView. Row taps and dialogs change the fields, and saveSettings writes all of them back to
 * SystemSettingManager and GPSUtilHelper on detach or when onStatusChanged is called.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.gpsmanager.helper.GPSUtilHelper;

/**
 * 主题： GPS 配置
 */
public class GPSSettingFragment extends BaseFragment implements ISystemSettingsView {
    private String semicolon = ";";
    /**
     * Single shared instance handed out by newInstance, so every caller gets the same fragment
     * object and its field state.
     */
    private static GPSSettingFragment mInstance;
    private TextView mAntennaHeightValue,
                     mRadiusTextView;
    private LayoutRipple mAntennaHeightLayoutRipple,
                        mAntennaHeightValueLayoutRipple,
                        mBufferHintLineLayoutRipple,
                        mBufferHintLineRadiusLayoutRipple,
                         mKeepGpsCenterLayoutRipple,
                         mUseLatestDataSourceLayoutRipple,
                         mUseLatestNetDifferentLayoutRipple;
    private SwitchButton mAntennaHeightSwitchButton,
            mBufferHintLineSwitchButton,
            mKeepGpsCenterSwitchButton,
            mUseLatestDataSourceSwitchButton,
            mUseLatestNetDifferentSwitchButton;
    /**
     * Antenna height shown in the value row; the dialog stores it only when it lies in 0 to 1000
     * inclusive, and falls back to 2.0 for empty or "-" input.
     */
    private double mAntennaHeight;
    /**
     * Buffer hint line radius; the dialog stores it only when it lies in 1 to 1000, and falls back
     * to 5 for empty input.
     */
    private int mBufferHintLineRadius;

    /**
     * Working copies of the on/off settings; they are changed by row taps and are persisted only
     * when saveSettings runs.
     */
    private boolean mIsAntennaHeightEnable,
            mIsBufferHintLineEnable,
            mIsKeepGpsCenter,
            mUseLatestNetDifferent,
            mUseLatestDataSource;
    /**
     * Holds whichever input dialog was opened last; the accept and cancel listeners read it
     * through this field rather than a local, so they act on the current dialog.
     */
    private InputDialog mInputDialog;

    GPSUtilHelper mGPSUtilHelper;
    /**
     * Lazily creates the instance on first call; synchronized so two threads calling at once
     * cannot create two fragments.
     */
    public static synchronized GPSSettingFragment newInstance() {

        if (mInstance == null) {
            mInstance = new GPSSettingFragment();
        }

        return mInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

       // If the settings manager exists, every field is loaded from it; otherwise setDefaultValues
       // supplies fixed values so the fields are never left unset.
       if(SystemSettingManager.getInstance()!=null){

           mIsAntennaHeightEnable = SystemSettingManager.getInstance().isAntennaHeightEnable();
           mAntennaHeight = SystemSettingManager.getInstance().getAntennaHeight();
           mIsBufferHintLineEnable=SystemSettingManager.getInstance().isBufferHintLineOpen();
           mBufferHintLineRadius=SystemSettingManager.getInstance().getBufferHintLineRadius();
           mIsKeepGpsCenter=SystemSettingManager.getInstance().isKeepGpsCenter();
           mUseLatestDataSource=SystemSettingManager.getInstance().useLatestDataSource();
           mUseLatestNetDifferent=SystemSettingManager.getInstance().useLatestNetDifferent();


       }else {
           setDefaultValues();
       }


    }

    /**
     * Defaults: all flags off, antenna height 2.0 and buffer radius 5, matching the fallbacks the
     * input dialogs use for empty input.
     */
    private void setDefaultValues() {
        mIsAntennaHeightEnable = false;
        mAntennaHeight = 2.0;

        mIsBufferHintLineEnable = false;
        mBufferHintLineRadius = 5;

        mIsKeepGpsCenter = false;

        mUseLatestNetDifferent=false;
       mUseLatestDataSource=false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The antenna switch is used as a sign that initView has already found the views; without
        // it, the calls below would hit null views.
        if(mAntennaHeightSwitchButton!=null){
            // setSwitchStatus also shows or hides the related value rows, so the visibility of
            // those rows follows the loaded flags.
            setSwitchStatus(mAntennaHeightSwitchButton ,mIsAntennaHeightEnable);
            setAntennaHeight(mAntennaHeight);

            setRadius(mBufferHintLineRadius);

            setSwitchStatus(mKeepGpsCenterSwitchButton ,mIsKeepGpsCenter);

            setSwitchStatus(mUseLatestNetDifferentSwitchButton ,mUseLatestNetDifferent);
            setSwitchStatus(mUseLatestDataSourceSwitchButton,mUseLatestDataSource);

            setSwitchStatus(mBufferHintLineSwitchButton ,mIsBufferHintLineEnable);


            // Listeners are attached only after the initial states are pushed, so on the first
            // resume the setChecked calls above do not reach mOnCheckedChangeListener.
            mAntennaHeightLayoutRipple.setOnClickListener(mOnClickListener);
            mAntennaHeightValueLayoutRipple.setOnClickListener(mOnClickListener);
            mAntennaHeightSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

            mBufferHintLineLayoutRipple.setOnClickListener(mOnClickListener);
            mBufferHintLineRadiusLayoutRipple.setOnClickListener(mOnClickListener);
            mBufferHintLineSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

            mKeepGpsCenterSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mKeepGpsCenterLayoutRipple.setOnClickListener(mOnClickListener);


            mUseLatestDataSourceSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mUseLatestDataSourceLayoutRipple.setOnClickListener(mOnClickListener);
            mUseLatestNetDifferentSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mUseLatestNetDifferentLayoutRipple.setOnClickListener(mOnClickListener);

        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping a feature row flips its boolean field and moves the switch to match. Tapping
            // a value row opens its dialog only while that feature is enabled.
            int id = v.getId();
            if (id == R.id.lr_gps_antenna_height_parameter) {
                mIsAntennaHeightEnable = !mIsAntennaHeightEnable;
                setSwitchStatus(mAntennaHeightSwitchButton, mIsAntennaHeightEnable);

            } else if (id == R.id.lr_gps_antenna_height_value) {
                if(mIsAntennaHeightEnable)
                    showInputDialog();

            } else if (id == R.id.lr_buffer_hint_line) {
                mIsBufferHintLineEnable = !mIsBufferHintLineEnable;
                setSwitchStatus(mBufferHintLineSwitchButton, mIsBufferHintLineEnable);
            } else if (id == R.id.lr_buffer_hint_line_parameter) {
                if(mIsBufferHintLineEnable)
                    showRadiusInputDialog();
            } else if(id ==R.id.lr_gps_keep_center){
                mIsKeepGpsCenter=!mIsKeepGpsCenter;
                setSwitchStatus(mKeepGpsCenterSwitchButton, mIsKeepGpsCenter);
            } else if(id ==R.id.lr_gps_use_latest_data_source){
                mUseLatestDataSource=!mUseLatestDataSource;
                setSwitchStatus(mUseLatestDataSourceSwitchButton, mUseLatestDataSource);
            } else if(id ==R.id.lr_gps_use_latest_net_different){
                mUseLatestNetDifferent=!mUseLatestNetDifferent;
                setSwitchStatus(mUseLatestNetDifferentSwitchButton, mUseLatestNetDifferent);
            }

        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the antenna-height switch is handled. Its checked state decides whether the
            // height value row can be clicked and whether it is visible.
            if (buttonView.getId() == R.id.sb_gps_antenna_height) {
                setSwitchStatus(mAntennaHeightSwitchButton, isChecked);
                mAntennaHeightValueLayoutRipple.setClickable(isChecked);
              changeAntennaHeightLayoutRippleStatus(isChecked);
            }
        }
    };

    private void setSwitchStatus(SwitchButton mSwitchStatus, boolean isEnable) {
        // Besides setting the switch, keeps the dependent row in step. For example, turning the
        // buffer hint line off sets the radius row to GONE, and turning it on sets it to VISIBLE.
        mSwitchStatus.setChecked(isEnable);
        if(mSwitchStatus==mAntennaHeightSwitchButton)
            changeAntennaHeightLayoutRippleStatus(isEnable) ;
        else  if(mSwitchStatus==mBufferHintLineSwitchButton)
            mBufferHintLineRadiusLayoutRipple.setVisibility(isEnable?View.VISIBLE:View.GONE);
    }

    @Override
    public void showChanges() {
    }

    @Override
    public void showDetails() {

    }

    private void setAntennaHeight(double height) {
        // The same 0 to 1000 inclusive range as the dialog. A value outside it shows an error
        // toast and leaves the displayed text unchanged.
        if (height < 0 || height > 1000) {
            ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error));
            return;
        } else {
            // The value is formatted into a string resource template, so the display depends on
            // that template's format specifier.
            mAntennaHeightValue.setText(String.format(getString(R.string.activity_gps_parameter_antenna_height_value), height));
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    /**
     * VISIBLE when enabled, GONE otherwise, so a hidden row takes no layout space.
     */
    private void changeAntennaHeightLayoutRippleStatus(boolean isEnable) {
        if (isEnable) {
            mAntennaHeightValueLayoutRipple.setVisibility(View.VISIBLE);
        } else {
            mAntennaHeightValueLayoutRipple.setVisibility(View.GONE);
        }


    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Every view field used by onResume, the listeners and the setters is assigned here, so
        // this must run before any of them touch the views.
        mAntennaHeightValue = (TextView) view.findViewById(R.id.tv_gps_antenna_height_value);
        mAntennaHeightSwitchButton = (SwitchButton) view.findViewById(R.id.sb_gps_antenna_height);
        mAntennaHeightLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_gps_antenna_height_parameter);
        mAntennaHeightValueLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_gps_antenna_height_value);
        mBufferHintLineLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_buffer_hint_line);
        mBufferHintLineRadiusLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_buffer_hint_line_parameter);
        mRadiusTextView = (TextView) view.findViewById(R.id.tv_buffer_hint_line_radius);
        mBufferHintLineSwitchButton = (SwitchButton) view.findViewById(R.id.sb_buffer_hint_line_switchView);

        mKeepGpsCenterSwitchButton=(SwitchButton)view.findViewById(R.id.sb_gps_keep_center);
        mKeepGpsCenterLayoutRipple=(LayoutRipple)view.findViewById(R.id.lr_gps_keep_center);

        mUseLatestDataSourceSwitchButton=(SwitchButton)view.findViewById(R.id.sb_gps_use_latest_data_source);
        mUseLatestDataSourceLayoutRipple=(LayoutRipple)view.findViewById(R.id.lr_gps_use_latest_data_source);
        mUseLatestNetDifferentSwitchButton=(SwitchButton)view.findViewById(R.id.sb_gps_use_latest_net_different);
        mUseLatestNetDifferentLayoutRipple=(LayoutRipple)view.findViewById(R.id.lr_gps_use_latest_net_different);
    }

    /**
     * 天线高输入对话框，用来输入单个数值
     */
    private void showInputDialog() {
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_gps_parameter_antenna_height));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input order: empty or a lone "-" resets the field to 2.0, unparsable text gives
                // a toast, an out-of-range value gives a toast, and only a valid value is stored
                // and shown.
                String antennaHeight = mInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(antennaHeight) || antennaHeight.equals("-")) {
                    // This path changes the field but does not call setAntennaHeight, so the shown
                    // text updates only on the next onResume.
                    mAntennaHeight = 2.0;
                    return;
                } else {
                    double height;
                    try {
                        height = Double.valueOf(antennaHeight);
                    } catch (NumberFormatException e) {
                        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    // Example: "12.5" parses to 12.5 and is stored and displayed, while "1500"
                    // fails the upper bound, shows the error toast and keeps the old height.
                    if (height < 0
                            || height > 1000) {
                        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    } else {
                        mAntennaHeight = Double.valueOf(antennaHeight);
                        setAntennaHeight(mAntennaHeight);
                    }
                }
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });
        // The editor is set up after show(): float input, prefilled with the current height (2.0
        // becomes "2.0"), at most 6 characters and a minimum of 0.0.
        mInputDialog.show();
        EditTextHelper editHelper = new EditTextHelper(mInputDialog.getInputText());
        editHelper.setInput(EditTextHelper.InputType.floatNumber);
        editHelper.setText(String.valueOf(mAntennaHeight));
        editHelper.setMaxLen(6);
        editHelper.setMinValue(0.0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gps_setting;
    }


    private void showRadiusInputDialog() {
        mInputDialog = new InputDialog(getActivity(), getString(R.string.fragment_buffer_hint_line_radius_title));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Empty input falls back to 5. Otherwise the text must parse as an int in 1 to 1000;
            // for example "0" and "abc" give one error toast, "1200" gives a "less than 1000"
            // toast, and "25" is stored.
            String radius = mInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(radius)) {
                    mBufferHintLineRadius = 5;
                } else {

                 int rad;
                    try {
                        rad = Integer.valueOf(radius);
                    } catch (NumberFormatException e) {
                        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error2));
                        return;
                    }
                    if(rad<=0) {
                        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_error2));
                        return;
                    }
                    else if(rad>1000) {
                        ToastHelper.showShortToast(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "1000"));

                        return;
                    }
                    else
                        mBufferHintLineRadius=rad;
                }
                // Reached for the empty-input default and for a valid radius, so the text view is
                // refreshed in both cases. The returns above skip it.
                setRadius(mBufferHintLineRadius);

            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        // Restricts input to integers and prefills the current radius, so accepting without
        // editing keeps the same value.
        EditTextHelper editHelper = new EditTextHelper(mInputDialog.getInputText());
        editHelper.setInput(EditTextHelper.InputType.intNumber);
        editHelper.setText(String.valueOf(mBufferHintLineRadius));

    }

    /**
     * Writes the field as well as the text, so calling it keeps both in step.
     */
    private void setRadius(int radius) {
        mBufferHintLineRadius = radius;
        mRadiusTextView.setText(String.format(getString(R.string.fragment_buffer_hint_line_radius), radius));
    }


    @Override
    public void onDetach() {
        // Saving runs before super.onDetach, while getContext() can still be used for the
        // GPSUtilHelper lookup in saveSettings.
        saveSettings();
        super.onDetach();
    }

    /**
     * 状态变化时保存当前配置
     */
    public void onStatusChanged() {
        saveSettings();
    }

    /**
     * Writes all seven fields to SystemSettingManager, then hands two flags to GPSUtilHelper. The
     * fields are saved as they stand, so dialog input that was rejected is never persisted.
     */
    public void saveSettings() {

        SystemSettingManager.getInstance().setAntennaHeightEnable(mIsAntennaHeightEnable);
        SystemSettingManager.getInstance().setAntennaHeight(mAntennaHeight);

        SystemSettingManager.getInstance().setIsBufferHintLineOpen(mIsBufferHintLineEnable);
        SystemSettingManager.getInstance().setBufferHintLineRadius(mBufferHintLineRadius);


        SystemSettingManager.getInstance().setIsKeepGpsCenter(mIsKeepGpsCenter);

        SystemSettingManager.getInstance().setUseLatestDataSource(mUseLatestDataSource);
        SystemSettingManager.getInstance().setUseLatestNetDifferent(mUseLatestNetDifferent);
        mGPSUtilHelper=GPSUtilHelper.getInstance(this.getContext());
        // The use-latest-net-different flag controls auto-connecting to the last mobile station,
        // and the use-latest-data-source flag controls auto-connecting to the last device.
        mGPSUtilHelper.setAutoConnectLastMobileStation(mUseLatestNetDifferent);
        mGPSUtilHelper.setAutoConnectLastDevice(mUseLatestDataSource);
    }

}
