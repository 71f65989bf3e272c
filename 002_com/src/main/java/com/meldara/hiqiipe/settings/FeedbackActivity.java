package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.IFeedbackPresenterImpl;
import com.meldara.gis.systemsetting.view.ItemViews.FeedbackFragment;
import com.meldara.hiqiipe.R;

/**
 * Hosts FeedbackFragment in the details frame, with its own feedback presenter.
 */
public class FeedbackActivity extends SystemSettingItemBaseActivity {
    private FeedbackFragment mFeedbackFragment;

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_feedback));
    }

    @Override
    protected void exitActivity() {
        finish();
    }

    @Override
    protected BaseFragment getFirstFragment() {
        mFeedbackFragment = new FeedbackFragment();
        mFeedbackFragment.setPresenter(new IFeedbackPresenterImpl(this, mFeedbackFragment));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mFeedbackFragment);
        transaction.commitAllowingStateLoss();
        return mFeedbackFragment;
    }
}
