/*
 * Shows the shortcut bar settings item. getFirstFragment builds the fragment, places it in the
 * details frame under CURRENT_FRAGMENT_TAG and returns it, without giving it the presenter.
 * exitActivity saves its settings and finishes. initParameters only calls the base version, which
 * is empty.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.ShortcutBarFragment;
import com.meldara.hiqiipe.R;

public class ShortcutBarActivity extends SystemSettingItemBaseActivity {

    private ShortcutBarFragment mShortcutBarFragment;

    @Override
    protected void initParameters() {
        super.initParameters();
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_short_cut_bar));
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mShortcutBarFragment = ShortcutBarFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mShortcutBarFragment, CURRENT_FRAGMENT_TAG);
        transaction.commitAllowingStateLoss();
        return mShortcutBarFragment;
    }

    @Override
    protected void exitActivity() {
        // This assumes getFirstFragment has already set the field. The base class routes both the
        // back key and the home button here.
        mShortcutBarFragment.saveSettings();
        finish();
    }
}
