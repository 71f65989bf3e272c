/*
 * Shows the GPS settings item on top of the shared item base activity. getFirstFragment builds the
 * GPS fragment, gives it the presenter held in the base class's static field, places it in the
 * details frame and returns it. Leaving by the back key or the home button reaches exitActivity,
 * which saves the fragment's settings before finishing.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.GPSSettingFragment;
import com.meldara.hiqiipe.R;

public class GPSSettingActivity extends SystemSettingItemBaseActivity {
    private GPSSettingFragment mGPSSettingFragment;

    @Override
    protected void initParameters() {
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_gps_setting));
    }

    @Override
    protected void exitActivity() {
        // This relies on getFirstFragment having run, because the field is assigned only there.
        mGPSSettingFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        new GPSSettingFragment();
        mGPSSettingFragment = GPSSettingFragment.newInstance();
        mGPSSettingFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mGPSSettingFragment);
        transaction.commitAllowingStateLoss();
        return mGPSSettingFragment;
    }
}
