/*
 * Shows the static acquisition settings item. getFirstFragment asks the presenter's setting info
 * manager for this item's info and stores it in the base class's mSystemSettingInfo. Only when
 * that info is not null does it build the fragment from it, link the presenter and place it in the
 * details frame. exitActivity saves the fragment's settings when one exists, then finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.view.ItemViews.StaticAcquisitionFragment;
import com.meldara.hiqiipe.R;

public class StaticAcquisitionActivity extends SystemSettingItemBaseActivity {
    private StaticAcquisitionFragment mStaticAcquisitionFragment;

    @Override
    protected void initParameters() {
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_static_acquisition));
    }

    @Override
    protected void exitActivity() {
        // The fragment is still null when no setting info was found, so saving is skipped and the
        // activity closes anyway.
        if (mStaticAcquisitionFragment != null) {
            mStaticAcquisitionFragment.saveSettings();
        }
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        SystemSettingInfoManager systemSettingInfoManager = mISystemSettingsPresenter.getSystemSettingInfoManager();
        mSystemSettingInfo = systemSettingInfoManager.getStaticAcquisitionSettingInfo();
        if (mSystemSettingInfo != null) {
            new StaticAcquisitionFragment();
            mStaticAcquisitionFragment = StaticAcquisitionFragment.newInstance(mSystemSettingInfo);
            mStaticAcquisitionFragment.setPresenter(mISystemSettingsPresenter);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_system_setting_item_details, mStaticAcquisitionFragment);
            transaction.commitAllowingStateLoss();
        }
        // This returns null when the info was null and no earlier call had assigned the field.
        return mStaticAcquisitionFragment;
    }
}
