/*
 * Shows the screen settings item. The fragment is built with the presenter and placed in the
 * details frame in two places. initParameters, which the base initView calls, adds one tagged with
 * CURRENT_FRAGMENT_TAG. getFirstFragment adds a fresh untagged one and returns it. Each replace
 * swaps the frame's content, and exitActivity saves the settings of whichever fragment the field
 * refers to last.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.ScreenFragment;
import com.meldara.hiqiipe.R;

public class ScreenActivity extends SystemSettingItemBaseActivity {
    private ScreenFragment mScreenFragment;

    @Override
    protected void initParameters() {
        new ScreenFragment();
        mScreenFragment = ScreenFragment.newInstance();
        mScreenFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets this fragment be found by CURRENT_FRAGMENT_TAG; the copy made in
        // getFirstFragment carries no tag.
        transaction.replace(R.id.fl_system_setting_item_details, mScreenFragment, CURRENT_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_screen));
    }

    @Override
    protected void exitActivity() {
        mScreenFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        new ScreenFragment();
        mScreenFragment = ScreenFragment.newInstance();
        mScreenFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mScreenFragment);
        transaction.commitAllowingStateLoss();
        return mScreenFragment;
    }
}
