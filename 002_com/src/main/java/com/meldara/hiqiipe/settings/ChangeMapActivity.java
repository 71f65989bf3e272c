/*
 * Settings screen for changing the map: shows a ChangeMapFragment wired to the inherited settings
 * presenter in the details frame and, when left, lets the fragment save before the activity
 * finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.ChangeMapFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts ChangeMapFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class ChangeMapActivity extends SystemSettingItemBaseActivity {
    private ChangeMapFragment mChangeMapFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_acquisition_change_map));
    }

    @Override
    protected void exitActivity() {
        // Any saving happens inside the fragment; this activity holds no setting values of its
        // own.
        mChangeMapFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mChangeMapFragment = ChangeMapFragment.newInstance();
        mChangeMapFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment occupied the details frame before adding this one.
        transaction.replace(R.id.fl_system_setting_item_details, mChangeMapFragment);
        transaction.commitAllowingStateLoss();
        return mChangeMapFragment;
    }
}
