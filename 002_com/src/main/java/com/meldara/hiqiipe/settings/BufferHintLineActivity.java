/*
 * Settings screen for the buffer hint line item, following the same flow as the other item
 * screens: title set, fragment created and given the inherited presenter, placed in the details
 * frame, saved on exit.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.BufferHintLineFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts BufferHintLineFragment in the details frame; leaving saves through the fragment, then finishes.
 */
public class BufferHintLineActivity extends SystemSettingItemBaseActivity {
    private BufferHintLineFragment mBufferHintLineFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_buffer_hint_line));
    }

    @Override
    protected void exitActivity() {
        // The fragment field is assigned only in getFirstFragment, so that method must have run
        // first or this call throws a NullPointerException.
        mBufferHintLineFragment.saveSettings();
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mBufferHintLineFragment = BufferHintLineFragment.newInstance();
        // The presenter is set before the transaction, so it is already in place when the fragment
        // gets attached.
        mBufferHintLineFragment.setPresenter(mISystemSettingsPresenter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mBufferHintLineFragment);
        transaction.commitAllowingStateLoss();
        return mBufferHintLineFragment;
    }
}
