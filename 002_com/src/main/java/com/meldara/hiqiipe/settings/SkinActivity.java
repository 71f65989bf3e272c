/*
 * Shows the skin settings item. The fragment is built with the presenter and placed in the details
 * frame both in initParameters, tagged with CURRENT_FRAGMENT_TAG, and in getFirstFragment,
 * untagged and returned. Each replace swaps the frame's content.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.SkinFragment;
import com.meldara.hiqiipe.R;

public class SkinActivity extends SystemSettingItemBaseActivity {
    private SkinFragment mSkinFragment;

    @Override
    protected void initParameters() {
        new SkinFragment();
        mSkinFragment = SkinFragment.newInstance();
        mSkinFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mSkinFragment, CURRENT_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_skin));
    }

    @Override
    protected void exitActivity() {
        // Unlike the other items, nothing is saved on exit; the activity just finishes, whether
        // left by the back key or by home.
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        new SkinFragment();
        mSkinFragment = SkinFragment.newInstance();
        mSkinFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mSkinFragment);
        transaction.commitAllowingStateLoss();
        return mSkinFragment;
    }
}
