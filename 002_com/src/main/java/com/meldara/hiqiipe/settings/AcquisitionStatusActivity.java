/*
 * Settings screen for acquisition status, built like the other item screens but seeded with
 * SystemSettingInfoManager's status setting info: the fragment is created from that info, given
 * the inherited presenter, placed in the details frame, and told to save on exit.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.view.ItemViews.AcquisitionStatusFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts AcquisitionStatusFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class AcquisitionStatusActivity extends SystemSettingItemBaseActivity {
    private AcquisitionStatusFragment mAcquisitionStatusFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_acquisition_status));
    }

    @Override
    protected void exitActivity() {
        mAcquisitionStatusFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Kept in the inherited mSystemSettingInfo field, and the same reference is passed to
        // newInstance on the next line.
        mSystemSettingInfo = SystemSettingInfoManager.getAcquisitionStatusSettingInfo();
        mAcquisitionStatusFragment = AcquisitionStatusFragment.newInstance(mSystemSettingInfo);
        mAcquisitionStatusFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mAcquisitionStatusFragment);
        transaction.commitAllowingStateLoss();
        // Returns the instance just committed, not a lookup through the fragment manager.
        return mAcquisitionStatusFragment;
    }
}
