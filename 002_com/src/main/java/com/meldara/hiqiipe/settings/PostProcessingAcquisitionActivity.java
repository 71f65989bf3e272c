/*
 * Shows the post-processing acquisition settings item. getFirstFragment asks the presenter's
 * setting info manager for this item's info and keeps it in the base class's mSystemSettingInfo.
 * Only when that info is not null does it build the fragment from it, link the presenter and place
 * it in the details frame. exitActivity saves the fragment's settings only when a fragment exists,
 * then finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.gis.systemsetting.view.ItemViews.PostProcessingAcquisitionFragment;
import com.meldara.hiqiipe.R;

public class PostProcessingAcquisitionActivity extends SystemSettingItemBaseActivity {
    private PostProcessingAcquisitionFragment mPostProcessingAcquisitionFragment;

    @Override
    protected void initParameters() {
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_post_processing_acquisition));

    }

    @Override
    protected void exitActivity() {
        // The fragment stays null when no setting info was found, so saving is skipped and the
        // activity still closes.
        if (mPostProcessingAcquisitionFragment != null) {
            mPostProcessingAcquisitionFragment.saveSettings();
        }
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        SystemSettingInfoManager systemSettingInfoManager = mISystemSettingsPresenter.getSystemSettingInfoManager();
        mSystemSettingInfo = systemSettingInfoManager.getPostProcessingAcquisitionSettingInfo();
        if (mSystemSettingInfo != null) {
            new PostProcessingAcquisitionFragment();
            mPostProcessingAcquisitionFragment = PostProcessingAcquisitionFragment.newInstance(mSystemSettingInfo);
            mPostProcessingAcquisitionFragment.setPresenter(mISystemSettingsPresenter);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_system_setting_item_details, mPostProcessingAcquisitionFragment);
            transaction.commitAllowingStateLoss();
        }
        // This returns null when the info was null and no earlier call had set the field.
        return mPostProcessingAcquisitionFragment;
    }
}
