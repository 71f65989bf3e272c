/*
 * Shows two display settings, RMS and compass, each as a switch inside a clickable ripple row,
 * backed by one boolean flag per setting. onCreate loads the flags from SystemSettingManager,
 * initView binds the widgets, and onResume copies the flags into the switches and attaches the
 * listeners. Each setting has its own click listener that inverts its flag and its own
 * checked-change listener that copies the new state, so either path leaves the flag and the switch
 * in step. The flags are stored back through saveSettings from onDetach or onStatusChanged.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class DisplayFragment extends BaseFragment implements ISystemSettingsView {

    private String semicolon=";";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display_setting;
    }

    /**
     * Shared instance handed out by newInstance. Because it is reused, its flags are loaded again
     * in each onCreate.
     */
    private static DisplayFragment mInstance;
    /**
     * RMS
     */
    private LayoutRipple mRMSLayoutRipple;
    private SwitchButton mRMSSwitchButton;
    private boolean mIsRMSDisplay; //记录是否开启显示RMS

    /**
     * COMPASS
     */
    private LayoutRipple mCompassLayoutRipple;
    private SwitchButton mCompassSwitchButton;
    private boolean mIsCompassDisplay; //记录是否开启显示指南针

    /**
     * Creates the fragment on the first call only and returns the same one afterwards. It is
     * synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized DisplayFragment newInstance() {
        if (null == mInstance) {
            mInstance = new DisplayFragment();
        }
        return mInstance;
    }

    /**
     * Loads both flags from the setting manager. When no manager exists, both settings start off.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SystemSettingManager.getInstance() != null) {
            mIsRMSDisplay = SystemSettingManager.getInstance().isDisplayRMS();
            mIsCompassDisplay = SystemSettingManager.getInstance().isDisplayCompass();
        } else {
            mIsCompassDisplay = false;
            mIsRMSDisplay = false;
        }
    }

    /**
     * The guard checks both switches but not the rows, so the rows must be bound whenever the
     * switches are. Each switch is set from its flag before its listeners are attached.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mRMSSwitchButton != null && mCompassSwitchButton != null) {
            //RMS
            setSwitchStatus(mRMSSwitchButton, mIsRMSDisplay);
            mRMSLayoutRipple.setOnClickListener(mRMSOnClickListener);
            mRMSSwitchButton.setOnCheckedChangeListener(mRMSOnCheckedChangeListener);
            //COMPASS
            setSwitchStatus(mCompassSwitchButton, mIsCompassDisplay);
            mCompassLayoutRipple.setOnClickListener(mCompassOnClickListener);
            mCompassSwitchButton.setOnCheckedChangeListener(mCompassOnCheckedChangeListener);
        }
    }

    private void setSwitchStatus(SwitchButton switchButton, boolean originalStatus) {
        switchButton.setChecked(originalStatus);
    }

    /**
     * Writes both flags to the manager. This is the only way changes made on this page are stored.
     */
    public void saveSettings() {
        SystemSettingManager.getInstance().setIsDisplayRMS(mIsRMSDisplay);
        SystemSettingManager.getInstance().setIsDisplayCompass(mIsCompassDisplay);
    }

    /**
     * Interface callbacks that do no work here, because the page talks to SystemSettingManager
     * directly.
     */
    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }


    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    /**
     * The ids bound here must match the ones the listeners compare against, or the event is
     * ignored.
     */
    @Override
    protected void initView(final View parentView, Bundle savedInstanceState) {
        //RMS
        mRMSSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_rms_switchView);
        mRMSLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_rms);
        //COMPASS
        mCompassSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_compass_switchView);
        mCompassLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_compass);
    }

    /**
     * RMS 点击事件
     */
    private View.OnClickListener mRMSOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The id check limits this listener to the RMS row. Each press flips the flag, so off
            // becomes on, and the switch is set to match.
            if (v.getId() == R.id.lr_rms) {
                mIsRMSDisplay = !mIsRMSDisplay;
                setSwitchStatus(mRMSSwitchButton, mIsRMSDisplay);
            }
        }
    };

    /**
     * COMPASS 点击事件
     */
    private View.OnClickListener mCompassOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lr_compass) {
                mIsCompassDisplay = !mIsCompassDisplay;
                setSwitchStatus(mCompassSwitchButton, mIsCompassDisplay);
            }
        }
    };

    /**
     * RMS selection event
     */
    private CompoundButton.OnCheckedChangeListener mRMSOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Copies the switch's new state into the flag. Setting the switch to that same value
            // again keeps the two aligned, whichever path changed it first.
            if (buttonView.getId() == R.id.sb_rms_switchView) {
                mIsRMSDisplay = isChecked;
                setSwitchStatus(mRMSSwitchButton, isChecked);
            }
        }
    };

    /**
     * COMPASS selection event
     */
    private CompoundButton.OnCheckedChangeListener mCompassOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sb_compass_switchView) {
                mIsCompassDisplay = isChecked;
                setSwitchStatus(mCompassSwitchButton, isChecked);
            }
        }
    };

    /**
     * Saves on request, in the same way as when the fragment detaches.
     */
    public void onStatusChanged() {
        saveSettings();
    }

    /**
     * Persists the flags before detaching, so toggles made on this page are kept once the page is
     * left.
     */
    @Override
    public void onDetach() {
        saveSettings();
        super.onDetach();
    }
}
