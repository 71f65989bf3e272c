/*
 * Track export screen: getFirstFragment adds a TrackExportFragment driven by a new
 * ExportTrackPresenterImpl that is bound to this activity. As ITrackActivityCallBack, the activity
 * gives that presenter the global directory manager. Track record state callbacks do nothing here,
 * and leaving only finishes.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.hiqiipe.R;
import com.meldara.trackmanager.model.presenter.ExportTrackPresenterImpl;
import com.meldara.trackmanager.model.presenter.IExportTrackPresenter;
import com.meldara.trackmanager.model.view.ITrackActivityCallBack;
import com.meldara.trackmanager.model.view.TrackExportFragment;
import com.meldara.utils.file.DirectoryManager;

/**
 * <br>说明：轨迹导出
 */
public class TrackExportActivity extends SystemSettingItemBaseActivity implements ITrackRecordStateCallBack, ITrackActivityCallBack {
    private TrackExportFragment mTrackExportFragment;
    /**
     * Held per instance and replaced on every getFirstFragment call.
     */
    private IExportTrackPresenter mIExportTrackPresenter;
    // 轨迹导出
    protected static final String EXPORT_FRAGMENT_TAG = "Export_Fragment_Tag";

    @Override
    protected void initParameters() {
        super.initParameters();
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_upload_track_export));
    }

    @Override
    protected BaseFragment getFirstFragment() {
        new TrackExportFragment();
        mTrackExportFragment = TrackExportFragment.newInstance();
        // The presenter gets this activity, through which it reaches getDirectoryManager.
        mIExportTrackPresenter = new ExportTrackPresenterImpl(this);
        mTrackExportFragment.setPresenter(mIExportTrackPresenter);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Uses add, not replace, so any fragment already in fl_export_track stays in place.
        transaction.add(R.id.fl_export_track, mTrackExportFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        transaction.commitAllowingStateLoss();
        return mTrackExportFragment;
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        // Returns the application-wide directory manager for export paths.
        return GlobalManager.getDirectoryManager();
    }

    @Override
    public void trackRecordState(boolean isTrackRecord) {

    }

    @Override
    public void isShowTrackOpenSuccessMsg(boolean isShow) {

    }

    @Override
    protected void exitActivity() {
        // Nothing needs saving on this screen, so exiting only finishes.
        finish();
    }
}
