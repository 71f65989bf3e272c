/*
 * Settings screen for the about item: it sets the action bar title, places a fresh AboutFragment
 * wired to the inherited settings presenter, and on exit asks that fragment to save before
 * finishing.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.AboutFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts AboutFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class AboutActivity extends SystemSettingItemBaseActivity {
    private AboutFragment mAboutFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_about));
    }

    @Override
    protected void exitActivity() {
        // Saving runs before finish, while the fragment is still attached.
        mAboutFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mAboutFragment = AboutFragment.newInstance();
        mAboutFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mAboutFragment);
        // Allows the commit even after state was saved; the replacement may then be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        return mAboutFragment;
    }
}
