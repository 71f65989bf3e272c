/*
 * Theme settings screen: getFirstFragment puts a ThemeFragment built from the stored theme setting
 * info into the details container. Leaving the screen saves that fragment's settings and then
 * finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.view.ItemViews.ThemeFragment;
import com.meldara.hiqiipe.R;

public class ThemeActivity extends SystemSettingItemBaseActivity {
    private ThemeFragment mThemeFragment;

    @Override
    protected void initParameters() {
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_theme));
    }

    @Override
    protected void exitActivity() {
        // mThemeFragment stays null when no theme setting info was found, and then leaving only
        // finishes without saving.
        if (mThemeFragment != null) {
            mThemeFragment.saveSettings();
        }
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mISystemSettingsPresenter.getSystemSettingInfoManager();
        mSystemSettingInfo = SystemSettingInfoManager.getThemeSettingInfo();
        if (mSystemSettingInfo != null) {
            new ThemeFragment();
            mThemeFragment = ThemeFragment.newInstance(mSystemSettingInfo);
            mThemeFragment.setPresenter(mISystemSettingsPresenter);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.fl_system_setting_item_details, mThemeFragment);
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved.
            transaction.commitAllowingStateLoss();
        }
        // Null when SystemSettingInfoManager has no theme setting info.
        return mThemeFragment;
    }
}
