/*
 * Shows the collection settings as one fragment in the base activity's details frame.
 * getFirstFragment creates the fragment, gives it the base class's mISystemSettingsPresenter,
 * places it and keeps it in a field. exitActivity then saves through that same instance before
 * closing, so getFirstFragment must have run first.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.CollectSetFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts CollectSetFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class CollectSetActivity extends SystemSettingItemBaseActivity {
    private CollectSetFragment mCollectSetFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_collect_set));
    }

    @Override
    protected void exitActivity() {
        mCollectSetFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mCollectSetFragment = CollectSetFragment.newInstance();
        mCollectSetFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mCollectSetFragment);
        // This commit goes through even after the activity state is saved; the replace may then be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        return mCollectSetFragment;
    }
}
