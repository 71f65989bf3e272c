/*
 * Shows the feedback form and routes media results back into it. getFirstFragment creates the
 * fragment and an IFeedbackPresenterImpl bound to both this activity and the fragment, and keeps
 * the presenter in a field. onActivityResult later turns each returned result into a list of file
 * paths and passes it through that presenter to the view. Leaving only finishes, with no save
 * step.
 */
package com.meldara.hiqiipe.settings;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.FeedbackHelper;
import com.meldara.gis.systemsetting.presenter.IFeedbackPresenterImpl;
import com.meldara.gis.systemsetting.view.ItemViews.FeedbackFragment;
import com.meldara.hiqiipe.R;
import com.meldara.utils.file.Helper;

import java.io.File;
import java.util.ArrayList;

/**
 * Hosts FeedbackFragment in the details frame, with its own feedback presenter, and hands it the
 * files that the presenter's capture screens and pickers return.
 */
public class FeedbackActivity extends SystemSettingItemBaseActivity {
    private FeedbackFragment mFeedbackFragment;
    private IFeedbackPresenterImpl mPresenter;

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
        mFeedbackFragment.setPresenter(mPresenter = new IFeedbackPresenterImpl(this, mFeedbackFragment));
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_system_setting_item_details, mFeedbackFragment);
        transaction.commitAllowingStateLoss();
        return mFeedbackFragment;
    }

    /**
     * The camera and recorder screens return their paths as a list in a bundle, both under their
     * result key; a picker returns the file's Uri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are dropped, and nothing is pushed to the
        // view.
        if (resultCode != RESULT_OK || data == null) return;
        // Each capture request code maps to its own result key; for example a video result uses
        // getVideoResults(). Any other code, including the two picker codes, gives null.
        String key = requestCode == FeedbackHelper.getPhotoResultCode() ? FeedbackHelper.getPhotographResults()
                : requestCode == FeedbackHelper.getVideoResultCode() ? FeedbackHelper.getVideoResults()
                : requestCode == FeedbackHelper.getAudioResultCode() ? FeedbackHelper.getRecordResults() : null;
        ArrayList<String> files = new ArrayList<String>();
        // A capture result is read only when its bundle is present, and the list inside is taken
        // under the same key as the bundle.
        if (key != null && data.getBundleExtra(key) != null) {
            files = data.getBundleExtra(key).getStringArrayList(key);
        } else if (requestCode == FeedbackHelper.getSelectPhotoFileResultCode() || requestCode == FeedbackHelper.getSelectVideoFileResultCode()) {
            // Helper.getMediaFile resolves the returned Uri; when it yields null the list stays
            // empty.
            File file = Helper.getMediaFile(this, data.getData());
            if (file != null) files.add(file.getAbsolutePath());
        }
        // Runs for every OK result with data, so an unmatched request code still pushes an empty
        // list.
        mPresenter.pushMediaFilesToView(files);
    }
}
