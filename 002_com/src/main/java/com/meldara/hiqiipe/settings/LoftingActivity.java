/*
 * Shows the lofting settings item. getFirstFragment builds the lofting fragment, places it in the
 * details frame and returns it, without handing it a presenter. exitActivity saves that fragment's
 * settings and then finishes, and the base class sends both the back key and the home button
 * there.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.LoftingFragment;
import com.meldara.hiqiipe.R;

public class LoftingActivity extends SystemSettingItemBaseActivity {
    private LoftingFragment mLoftingFragment;

    @Override
    protected void initParameters() {
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_lofting));
    }

    @Override
    protected void exitActivity() {
        // This needs getFirstFragment to have set the field first.
        mLoftingFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        new LoftingFragment();
        mLoftingFragment = LoftingFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mLoftingFragment);
        transaction.commitAllowingStateLoss();
        return mLoftingFragment;
    }
}
