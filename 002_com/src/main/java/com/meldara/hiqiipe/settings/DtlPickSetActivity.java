/*
 * Runs one settings fragment inside the base activity's details frame. getFirstFragment builds it
 * with newInstance, connects the inherited presenter, commits a replace and keeps the reference
 * that exitActivity needs to save before finishing.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.DtlPickSetFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts DtlPickSetFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class DtlPickSetActivity extends SystemSettingItemBaseActivity {
    private DtlPickSetFragment mDtlPickSetFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_dtl_file_name));
    }

    @Override
    protected void exitActivity() {
        // Saving must come before finish. It uses the field set in getFirstFragment, so that
        // method has to have run first.
        mDtlPickSetFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mDtlPickSetFragment = DtlPickSetFragment.newInstance();
        mDtlPickSetFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mDtlPickSetFragment);
        transaction.commitAllowingStateLoss();
        return mDtlPickSetFragment;
    }
}
