/*
 * Sets up track recording for a project on top of the TrackManager singleton. The constructor
 * copies the record switch, recording way and interval into static fields that
 * TrackManager.getMode and getParam read, so the most recently constructed instance decides them
 * for all instances. initTrack binds the service when recording is not yet enabled, builds the
 * setting and installs a state listener that shows toasts. It then hands the setting to
 * TrackManager and asks for an automatic start when one was requested. stop unbinds and drops the
 * manager reference; after that getIsStart returns false and start only logs a warning.
 */
package com.meldara.trackmanager.model.model;

import android.content.Context;
import android.widget.Toast;

import com.meldara.log.LogUtil;
import com.meldara.trackmanager.R;
import com.meldara.utils.file.DirectoryManager;

public class TrackTool {
	private Context mContext;
	private DirectoryManager mDirectoryManager;
	private String mProjectName = "";
	private String mMachineNum;
	private boolean mIsTrackAuto;
	private TrackManager trackManager = TrackManager.trkMgr;
	/**
	 * When false, the next successful start shows no toast; the state listener sets it back to
	 * true after any state change, so setIsShowMsg(false) covers a single callback.
	 */
	private static boolean isShowMsg = true;
	
	//轨迹记录开关
	public static boolean mIsOpenTrackRecord;
	//轨迹记录方式
	public static int mWays;
	//轨迹记录间隔
	public static int mRecordInterval;
	/**
	 * boolean isTrackAuto：是否自动记录
	 * boolean isOpenTrack：是否打开轨迹记录
	 * int mWays：轨迹记录方式
	 * int mRecordInterval：轨迹记录间隔
	 * */
	public TrackTool(Context context,DirectoryManager directoryManager,
			String projectName, String machineNum, boolean isTrackAuto,  boolean isOpenTrack, int mWays, int mRecordInterval) {
		this.mContext = context;
		this.mDirectoryManager = directoryManager;
		this.mProjectName = projectName;
		this.mMachineNum = machineNum;
		this.mIsTrackAuto = isTrackAuto;
		TrackTool.mIsOpenTrackRecord = isOpenTrack;
		TrackTool.mWays = mWays;
		TrackTool.mRecordInterval = mRecordInterval;
		initTrack();
	}
	
	public String getProjectName()
	{
		return mProjectName;
	}
	
	public boolean getIsStart()
	{
		if(trackManager != null)
		{
			return trackManager.isStart();
		}
		else
		{
			return false;
		}
	}
	
	public void start()
	{
		if(trackManager == null)
		{
			LogUtil.w("TrackTool-start()", "gps record service stopped!");
		}
		else if(trackManager.isStart())
		{
			LogUtil.w("TrackTool-start()", "gps record service start suf!");
		}
		else
		{
			trackManager.start();
		}
	}
	
	private void cancel(){
		if (trackManager != null && trackManager.isStart()) {
			trackManager.suspend();
		}
	}
	
	private void initTrack(){
		if (trackManager.isEnable() == false) {
			String logPath = mDirectoryManager.getFilePath(R.string.diretory_layout_handleLogF);
			trackManager.bind(mContext.getApplicationContext(), logPath);
		}
		// The track path is the ext layout directory followed by "/gpstrack".
		String path = String.format("%s/%s", mDirectoryManager.getFilePath(R.string.diretory_layout_ext),
				"gpstrack");
		TrackSetting setting = new TrackSetting();
		if (mMachineNum == null) {
			mMachineNum = "00000000";
		}
		setting.setMachineNum(mMachineNum);
		setting.setPath(path);
		setting.setPrjName(mProjectName);
		// An error state shows a toast and suspends recording locally through cancel.
		trackManager.setOnTrackStateChangeListener(new TrackManager.OnTrackStateChangeListener() {
			
			public void onTrackStateChanged(int state) {
				if (state == TrackManager.OnTrackStateChangeListener.TRACK_STATE_START) {
					if (trackManager != null && trackManager.isStart()) {
						if( isShowMsg )
						{
							Toast.makeText(mContext, mContext.getString(R.string.opentrack_success), Toast.LENGTH_SHORT).show();
						}
					}else {
						Toast.makeText(TrackTool.this.mContext, mContext.getString(R.string.opentrack_fail), Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(TrackTool.this.mContext, mContext.getString(R.string.track_null_server), Toast.LENGTH_SHORT).show();
					cancel();
				}
				if (!isShowMsg) {
					isShowMsg = true;
				}
			}
		});
		trackManager.initTrack(setting, mContext);
		if (mIsTrackAuto) {
			trackManager.postStart();
		}
	}
	
	/**
	 * Runs only while a service is connected; afterwards the manager reference is null.
	 */
	public void stop() {
		if (trackManager != null && trackManager.hasServer()) {
			trackManager.unBind(mContext.getApplicationContext());
			trackManager = null;
		}
	}
	
	public static void setIsShowMsg(boolean isShowMsg)
	{
		TrackTool.isShowMsg = isShowMsg;
	}
	
}
