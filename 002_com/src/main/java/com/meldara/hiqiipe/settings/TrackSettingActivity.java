/*
 * Shows the track-recording settings screen in the settings detail container and passes the
 * screen's GPS record requests to the global track tool. getFirstFragment registers this activity
 * with the settings presenter as the GPS record listener. It then creates the fragment, gives it
 * the presenter and data access, and adds it to the container. startGpsRecord and stopGpsRecord
 * pass those requests on to GlobalManager. exitActivity saves the fragment's settings before
 * finishing, so it depends on getFirstFragment having run first.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentTransaction;

import com.meldara.application.GlobalManager;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.presenter.IToggleGpsRecordCallBack;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.gis.systemsetting.view.ItemViews.TrackSettingFragment;
import com.meldara.hiqiipe.R;
import com.meldara.trackmanager.model.model.TrackTool;
import com.meldara.trackmanager.model.view.ITrackActivityCallBack;
import com.meldara.utils.file.DirectoryManager;

public class TrackSettingActivity extends SystemSettingItemBaseActivity implements IToggleGpsRecordCallBack, ITrackRecordStateCallBack, ITrackActivityCallBack {


    //region 初始化变量
    private TrackSettingFragment mTrackSettingFragment;

    @Override
    protected void initParameters() {
        super.initParameters();
    }
    //endregion

    @Override
    public void trackRecordState(boolean aBoolean) {

    }

    @Override
    public void isShowTrackOpenSuccessMsg(boolean isShowTrackOpenSuccessMsg) {
        // TrackTool is called through its class, so this flag is shared state that applies to
        // later track starts, not only to this screen.
        TrackTool.setIsShowMsg(isShowTrackOpenSuccessMsg);
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return GlobalManager.getDirectoryManager();
    }

    //region 初始化和设置视图

    //设置当前页面标题
    @Override
    protected void setCurrentViewTitle() {
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_track_setting_new));
    }

    //退出Activity
    @Override
    protected void exitActivity() {
        // Saving comes before finish() so values changed on the screen are kept when leaving. The
        // fragment is assigned only in getFirstFragment.
        mTrackSettingFragment.saveSettings();
        finish();
    }
    //endregion

    //region 获取不同的Fragment
    @Override
    protected BaseFragment getFirstFragment() {
        // This registration comes before the fragment is built, so GPS start and stop requests
        // from the presenter reach startGpsRecord and stopGpsRecord on this activity.
        mISystemSettingsPresenter.setGpsRecordCallBackListener(this);
        new TrackSettingFragment();
        mTrackSettingFragment = TrackSettingFragment.newInstance();
        mTrackSettingFragment.setPresenter(mISystemSettingsPresenter);
        // Passes this activity as the callback, whose getDirectoryManager returns the global
        // directory manager.
        mTrackSettingFragment.setBllFactory(GlobalManager.getPublicDAL(), this);
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.fl_system_setting_item_details, mTrackSettingFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but the
        // transaction can then be lost on restore.
        mFragmentTransaction.commitAllowingStateLoss();
        return mTrackSettingFragment;
    }
    //endregion

    //region 开始Gps记录

    @Override
    public void startGpsRecord(boolean mIsOpenedTrackRecord, int trackPoint, int trackInterval) {
        // The point count and interval from the fragment are passed on unchanged, with no range
        // check here.
        GlobalManager.startTrackTool(mIsOpenedTrackRecord, trackPoint, trackInterval);
    }
    //endregion

    //region 停止Gps记录
    @Override
    public void stopGpsRecord() {
        GlobalManager.stopTrackTool();
    }
    //endregion
}
