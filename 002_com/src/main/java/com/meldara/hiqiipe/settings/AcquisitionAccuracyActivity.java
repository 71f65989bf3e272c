/*
 * Settings screen for acquisition accuracy: it loads that item's setting info from
 * SystemSettingInfoManager, builds the fragment from it with the inherited presenter, shows it in
 * the details frame, and saves through the fragment when leaving.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.view.ItemViews.AcquisitionAccuracyFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts AcquisitionAccuracyFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class AcquisitionAccuracyActivity extends SystemSettingItemBaseActivity {
    private AcquisitionAccuracyFragment mAcquisitionAccuracyFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_acquisition_accuracy));
    }

    @Override
    protected void exitActivity() {
        // Save first, then finish, so the fragment still holds the edited values when saveSettings
        // runs.
        mAcquisitionAccuracyFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Stored in the inherited mSystemSettingInfo field before the fragment is created; the
        // same reference the activity keeps is then passed to newInstance.
        mSystemSettingInfo = SystemSettingInfoManager.getAcquisitionAccuracySettingInfo();
        mAcquisitionAccuracyFragment = AcquisitionAccuracyFragment.newInstance(mSystemSettingInfo);
        mAcquisitionAccuracyFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mAcquisitionAccuracyFragment);
        transaction.commitAllowingStateLoss();
        return mAcquisitionAccuracyFragment;
    }
}
