/*
 * Puts the display settings item inside the shared details frame. The fragment made in
 * getFirstFragment is placed on screen and returned to the base class. exitActivity uses the same
 * field, so edits are saved before the activity finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.DisplayFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts DisplayFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class DisplayActivity extends SystemSettingItemBaseActivity {
    private DisplayFragment mDisplayFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_display));
    }

    @Override
    protected void exitActivity() {
        mDisplayFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mDisplayFragment = DisplayFragment.newInstance();
        // The fragment works through the presenter field inherited from the base activity.
        mDisplayFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mDisplayFragment);
        transaction.commitAllowingStateLoss();
        return mDisplayFragment;
    }
}
