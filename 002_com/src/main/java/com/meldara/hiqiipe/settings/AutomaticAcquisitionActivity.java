/*
 * Settings screen for automatic acquisition: the title comes from a string resource, a new
 * AutomaticAcquisitionFragment gets the inherited settings presenter and replaces whatever is in
 * the details frame, and leaving saves through it before finishing.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.AutomaticAcquisitionFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts AutomaticAcquisitionFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class AutomaticAcquisitionActivity extends SystemSettingItemBaseActivity {
    private AutomaticAcquisitionFragment mAutomaticAcquisitionFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_automatic_acquisition));
    }

    @Override
    protected void exitActivity() {
        mAutomaticAcquisitionFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Unlike the accuracy and status screens, no setting info is loaded here; the fragment is
        // created without arguments.
        mAutomaticAcquisitionFragment = AutomaticAcquisitionFragment.newInstance();
        mAutomaticAcquisitionFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mAutomaticAcquisitionFragment);
        // commitAllowingStateLoss does not throw if state was already saved; the replacement can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
        return mAutomaticAcquisitionFragment;
    }
}
