/*
 * Lets the user pick a time range for replaying recorded tracks and hands it to MainActivity.
 * initParameters sets up TrackReplayFragment with its presenter and time callback, seeds it with
 * the first and last recorded times from DBTrack, and places it in the details container. A chosen
 * range is checked for records before MainActivity is brought forward with the range as extras.
 * Exiting restarts track recording through ITrackSettingPresenterImpl, and onResume only logs the
 * recording flag.
 */
package com.meldara.hiqiipe.settings;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.presenter.ITrackReplayPresenter;
import com.meldara.gis.systemsetting.presenter.ITrackReplayPresenterImpl;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenterImpl;
import com.meldara.gis.systemsetting.view.ItemViews.TrackReplayFragment;
import com.meldara.hiqiipe.MainActivity;
import com.meldara.hiqiipe.R;
import com.meldara.log.LogUtil;
import com.meldara.trackmanager.model.model.DBTrack;

public class TrackReplayActivity extends SystemSettingItemBaseActivity {
    private TrackReplayFragment mTrackReplayFragment;
    private ITrackReplayPresenter mTrackReplayPresenter;
    private DBTrack mDbTrack;
    /**
     * Extra keys under which the chosen start and end times are put into the MainActivity intent.
     */
    public static final String TRACK_REPLAY_START_TIME = "trackReplayStartTime";
    public static final String TRACK_REPLAY_END_TIME = "trackReplayEndTime";
    private SystemSettingManager mSettingInfoManager;
    private boolean isOpenTrack;

    @Override
    protected void initParameters() {
        super.initParameters();
        mTrackReplayFragment = TrackReplayFragment.newInstance();
        mTrackReplayPresenter = new ITrackReplayPresenterImpl();
        mTrackReplayFragment.setOnTrackReplayTimeCallBack(mOnTrackReplayTimeCallBack);
        mTrackReplayFragment.setPresenter(mTrackReplayPresenter);
        mDbTrack = DBTrack.getInstance();
        String startTime = mDbTrack.queryStartTime();
        String endTime = mDbTrack.queryEndTime();
        // With no recorded start time a hint is shown, but the fragment is still given the empty
        // times.
        if (TextUtils.isEmpty(startTime)) {
            ToastHelper.showShortToast(R.string.track_no_record);
        }
        mTrackReplayFragment.initTime(startTime, endTime);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag lets the fragment manager find this fragment again by "Current_Fragment_Tag".
        transaction.replace(R.id.fl_system_setting_item_details, mTrackReplayFragment, "Current_Fragment_Tag");
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(R.string.activity_system_settings_item_track_replay);
    }

    @Override
    protected void exitActivity() {
        // Creates the track setting presenter with the application context when getInstance
        // returns null, then asks getInstance again to start recording.
        if (ITrackSettingPresenterImpl.getInstance() == null) {
            new ITrackSettingPresenterImpl(getApplicationContext());
        }
        ITrackSettingPresenterImpl.getInstance().startRecord();
        LogUtil.d("轨迹新版", "轨迹回放（取消暂停）: " + SystemSettingManager.getInstance().isOpenTrackRecord());
        finish();
    }

    private TrackReplayFragment.OnTrackReplayTimeCallBack mOnTrackReplayTimeCallBack = new TrackReplayFragment.OnTrackReplayTimeCallBack() {
        @Override
        public void onTrackReplayTimeCallBack(String startTime, String endTime) {
            if (mDbTrack == null) {
                mDbTrack = DBTrack.getInstance();
            }
            // A range with zero records shows a hint and stays on this screen.
            if (mDbTrack.queryCount(String.valueOf(startTime), String.valueOf(endTime)) == 0) {
                ToastHelper.showShortToast(R.string.fragment_track_replay_time_no_data_hint);
                return;
            }
        Intent mainActivityIntent = new Intent(TrackReplayActivity.this, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought to the
        // front, and the activities above it, this one included, are closed.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainActivityIntent.putExtra(TRACK_REPLAY_START_TIME, startTime);
            mainActivityIntent.putExtra(TRACK_REPLAY_END_TIME, endTime);
        startActivity(mainActivityIntent);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume only reads the manager to log whether track recording is on; it returns early
        // when the instance is null.
        mSettingInfoManager = SystemSettingManager.getInstance();
        if (mSettingInfoManager == null) {
            return;
        }
        if (SystemSettingManager.getInstance() == null) {
            return;
        }
        LogUtil.d("轨迹新版", "轨迹回放(暂停):" + SystemSettingManager.getInstance().isOpenTrackRecord());
    }

}
