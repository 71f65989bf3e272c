/*
 * Wraps the GPS settings fragment in the base settings-item activity. getFirstFragment creates the
 * fragment, commits it into the details frame and keeps it. exitActivity saves through it before
 * finishing, so creation has to come before exit.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.GPSFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts GPSFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class GPSActivity extends SystemSettingItemBaseActivity {
    private GPSFragment mGPSFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_gps));
    }

    @Override
    protected void exitActivity() {
        mGPSFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mGPSFragment = GPSFragment.newInstance();
        // Uses the presenter field inherited from the base activity instead of creating its own.
        mGPSFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mGPSFragment);
        transaction.commitAllowingStateLoss();
        return mGPSFragment;
    }
}
