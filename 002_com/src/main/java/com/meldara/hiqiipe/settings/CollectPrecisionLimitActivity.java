/*
 * Settings screen for the collect precision limit: it titles the action bar, creates a
 * CollectPrecisionLimitFragment with the inherited presenter, puts it in the details frame, and on
 * exit saves through it and finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.CollectPrecisionLimitFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts CollectPrecisionLimitFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class CollectPrecisionLimitActivity extends SystemSettingItemBaseActivity {
    private CollectPrecisionLimitFragment mCollectPrecisionLimitFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_collect_precision_limit));
    }

    @Override
    protected void exitActivity() {
        // saveSettings needs mCollectPrecisionLimitFragment, which only getFirstFragment assigns,
        // so exiting depends on that method having run.
        mCollectPrecisionLimitFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mCollectPrecisionLimitFragment = CollectPrecisionLimitFragment.newInstance();
        mCollectPrecisionLimitFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the details frame, so only this one is shown there
        // after the commit.
        transaction.replace(R.id.fl_system_setting_item_details, mCollectPrecisionLimitFragment);
        transaction.commitAllowingStateLoss();
        // The returned fragment is the same object committed above.
        return mCollectPrecisionLimitFragment;
    }
}
