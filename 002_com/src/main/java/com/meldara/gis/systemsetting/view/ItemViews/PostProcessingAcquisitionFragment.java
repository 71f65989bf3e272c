/*
 * Shows and edits one on/off flag for post-processing acquisition and hands it to the settings
 * presenter for storage. newInstance caches a single instance and attaches the SystemSettingInfo
 * argument, and onCreate reads the initial flag from it. onResume paints the label and switch,
 * then wires both the row click and the switch change to that same flag. saveSettings wraps the
 * flag twice, as a semicolon-terminated parameter string and as a PostProcessingAcquisitionInfo
 * object. It then passes the result to the presenter set through setPresenter.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.PostProcessingAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.PostProcessingAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

/**
 * 后处理采集
 */

public class PostProcessingAcquisitionFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Terminator appended after the value in the parameters string, giving e.g. "true;".
     */
    private String semicolon=";";
    /**
     * UI
     **/
    private LayoutRipple mLayoutRipple;
    private TextView mTextView;
    private SwitchButton mSwitch;


    // the fragment initialization parameters
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private static PostProcessingAcquisitionFragment mInStance;

    /**
     * Current flag; row clicks toggle it, switch changes overwrite it, and saveSettings reads it.
     */
    private boolean isPostProcessingAcquisitionOpen;

    /**
     * Receives saved settings; set only through setPresenter.
     */
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private PostProcessingAcquisitionSettingInfo mPostProcessingAcquisitionSettingInfo;

    /**
     * 后处理采集
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            {
                // Flips the flag and repaints the label and switch from it, so a click on the row
                // acts like tapping the switch.
                isPostProcessingAcquisitionOpen = !isPostProcessingAcquisitionOpen;
                setSwitchStatus(isPostProcessingAcquisitionOpen);


            }


        }
    };


    /**
     * Arguments are attached only when the instance is first created; later calls return that
     * instance with its original arguments and ignore the new info.
     */
    public static synchronized PostProcessingAcquisitionFragment newInstance(SystemSettingInfo systemSettingInfo) {


        if (mInStance == null) {
            mInStance = new PostProcessingAcquisitionFragment();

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
            // The argument is cast to the concrete post-processing info type; when it or its
            // parameter is null, the flag keeps the value it already held, which is false on a
            // fresh instance.
            mPostProcessingAcquisitionSettingInfo = (PostProcessingAcquisitionSettingInfo) getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mPostProcessingAcquisitionSettingInfo != null && mPostProcessingAcquisitionSettingInfo.getParameter() != null) {
                isPostProcessingAcquisitionOpen = mPostProcessingAcquisitionSettingInfo.getParameter().isPostProcessingAcquisitionOpen();
            }
        } else {
            isPostProcessingAcquisitionOpen = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only after initView has found the views; the flag is painted before the listeners
        // are attached.
        if (mTextView != null && mSwitch != null) {


            setSwitchStatus(isPostProcessingAcquisitionOpen);


            mLayoutRipple.setOnClickListener(mOnClickListener);
            mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);

        }
    }

    /**
     * The label text and the switch state are both set from the same boolean.
     */
    private void setSwitchStatus(boolean status) {
        if (status) {
            mTextView.setText(getString(R.string.activity_system_settings_open));
        } else {
            mTextView.setText(getString(R.string.activity_system_settings_close));
        }
        mSwitch.setChecked(status);
    }

    @Override
    public void showChanges() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }


    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }


    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            // The stored flag, label and switch all follow the switch state.
            isPostProcessingAcquisitionOpen = isChecked;
            setSwitchStatus(isChecked);
        }
    };


    /**
     * Builds an info object when none came in the arguments and stores the flag as the string
     * form, e.g. "false;" when closed. It then stores it as a PostProcessingAcquisitionInfo
     * parameter and hands the object to the presenter.
     */
    public void saveSettings() {
        if (mPostProcessingAcquisitionSettingInfo == null) {
            mPostProcessingAcquisitionSettingInfo = new PostProcessingAcquisitionSettingInfo();
        }
        saveSystemSettingInfo();
        PostProcessingAcquisitionInfo postProcessingAcquisitionInfo = new PostProcessingAcquisitionInfo(isPostProcessingAcquisitionOpen);


        mPostProcessingAcquisitionSettingInfo.setParameter(postProcessingAcquisitionInfo);


        saveSettingsToXML(mPostProcessingAcquisitionSettingInfo);


    }

    private void saveSystemSettingInfo() {
        if (mPostProcessingAcquisitionSettingInfo == null) {
            mPostProcessingAcquisitionSettingInfo = new PostProcessingAcquisitionSettingInfo();
        }
        StringBuilder sb = new StringBuilder();
        sb = sb.append(isPostProcessingAcquisitionOpen).append(semicolon);

        mPostProcessingAcquisitionSettingInfo.setParameters(sb.toString());
    }

    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        mISystemSettingsPresenter.setPostProcessingCollectionParameter(systemSettingInfo);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTextView = (TextView) view.findViewById(R.id.tv_post_processing_acquisition_status);
        mSwitch = (SwitchButton) view.findViewById(R.id.sb_post_processing_acquisition);
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_post_processing_acquisition_parameter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_processing_acquisition;
    }

    /**
     * Saving is skipped until setPresenter has run, since saveSettingsToXML calls the presenter
     * without a check.
     */
    public void onStatusChanged() {
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }
}
