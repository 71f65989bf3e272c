/*
 * Client-side singleton that drives GPS track recording through a bound TrackService, exchanging
 * Messenger messages with it. bind opens the connection and initTrack supplies a TrackSetting;
 * whichever of the two finishes last sends the init message. The service's init reply sets the
 * enable flag and, if postStart was called earlier, starts recording. start registers a time- or
 * distance-based GpsManager listener, and each positioned fix becomes an add-point message. The
 * query and export methods each store one callback, which the reply handler invokes according to
 * the reply's arg1; the mode and interval are read from TrackTool's static settings.
 */
package com.meldara.trackmanager.model.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.meldara.communication.object.GpsPoint;
import com.meldara.gpsmanager.GpsLocation;
import com.meldara.gpsmanager.GpsManager;
import com.meldara.gpsmanager.IGpsListener;
import com.meldara.utils.U;

import java.util.ArrayList;
import java.util.List;

public enum TrackManager {
	trkMgr;
	
	/**
	 * 通过时间间隔的模式记录轨迹点
	 */
	public static final	int	MODE_TIME	 	= 0;
	/**
	 * 通过距离间隔模式记录轨迹点
	 */
	public static final	int	MODE_DISTANCE 	= 1;
	/**
	 * 通过时间或者距离间隔记录轨迹点
	 */
	public static final	int	MODE_NONE 		= 0;
	/**
	 * Tracks the service link: a disconnect drops the Messenger so isEnable, hasServer and
	 * sendMessage treat the service as absent, and a connect flushes any setting that initTrack
	 * stored before the connection existed.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = new Messenger(service); 
			if (setting != null) {
				init();
			}
		}
	};
	
	/**
	 * Pending setting waiting to be sent; init clears it after sending, so each initTrack call
	 * produces at most one init message.
	 */
	TrackSetting setting;
	private Context mContext;
	
	/**
	 * Binds only while no service Messenger is held; mBound records bindService's result and is
	 * what unBind checks before unbinding.
	 */
	public void bind(Context context, String logPath){
		if (mService == null) {
			Intent intent = new Intent(context, TrackService.class);
			intent.putExtra(TrackService.TAG_LOG_PATH, logPath);
			mBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	/**
	 * Every outgoing request is tagged MSG_TYPE_TRACK so TrackService routes it to its track
	 * handler, and carries mClient as replyTo so replies reach the handler below; while no service
	 * is connected the message is dropped without notice, and a RemoteException is reported to the
	 * state listener as TRACK_STATE_ERROR.
	 */
	public void sendMessage(Message msg){
		try {
			if (mService != null) {
				msg.what = TrackService.MSG_TYPE_TRACK;
				msg.replyTo = mClient;
				mService.send(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			if (onTrackStateChangeListener != null) {
				onTrackStateChangeListener.onTrackStateChanged(OnTrackStateChangeListener.TRACK_STATE_ERROR);
			}
		}
	}
	
	private Messenger mService;  
	private boolean mBound = false;
	/**
	 * Receives the service's replies and dispatches on arg1; arg2 carries the enable flag, the
	 * point count or the export result, depending on the reply.
	 */
	private Messenger mClient = new Messenger(new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case TrackBusiness.MSG_RE_START:
				
				break;
			// An arg2 of 1 enables recording; if postStart was called before this reply arrived,
			// the auto flag is consumed here and recording starts with the mode and interval taken
			// from TrackTool.
			case TrackBusiness.MSG_RE_INIT:
				int enable = msg.arg2;
				if (enable == 1) {
					isEnable  = true;
					if (isAuto()) {
						isAuto = false;
						start();
					}
				}else {
					isEnable  = false;
				}
				break;

			case TrackBusiness.MSG_RE_QUERY_DETAIL:
				if (onQueryDetailListener != null) {
					Bundle data = msg.getData();
					TrackDetailInfo detailInfo = new TrackDetailInfo(data);
					onQueryDetailListener.onTrackQueryDetailForResult(detailInfo);
				}
				break;
			case TrackBusiness.MSG_RE_QUERY_TIME:
				Bundle startEndTime = msg.getData();
				onTrackQueryTimeListener.onTrackQueryTimeForResult(startEndTime.getString("startTime"), startEndTime.getString("endTime"));
				break;
			// The points arrive as a list of Bundles under "track_points", and arg2 is passed on
			// as the size.
			case TrackBusiness.MSG_RE_QUERY_POINTS:
				if (onQueryByTimeListener != null) {
					Bundle data = msg.getData();
					ArrayList<Bundle> points = data.getParcelableArrayList("track_points");
					onQueryByTimeListener.onTrackQueryByTime(points, msg.arg2);
				}
				break;

			case TrackBusiness.MSG_RE_EXPORT:
				onTrackExportListener.onTrackExported(msg.arg2);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			
		}
		
	});
	
	private int mode = -1;
	/**
	 * Reloads the field from TrackTool.mWays on each call, overriding any earlier setMode; the
	 * time and distance listeners compare incoming fixes against this field.
	 */
	public int getMode() {
		this.mode = TrackTool.mWays;
		return mode;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public OnTrackStateChangeListener getOnTrackStateChangeListener() {
		return onTrackStateChangeListener;
	}
	public void setOnTrackStateChangeListener(
			OnTrackStateChangeListener onTrackStateChangeListener) {
		this.onTrackStateChangeListener = onTrackStateChangeListener;
	}

	private int param = -1;
	private boolean istart  = false;
	private boolean isEnable = false;
	private boolean isAuto = false;
	private OnTrackStateChangeListener onTrackStateChangeListener;
	private OnTrackQueryDetailListener onQueryDetailListener;
	private OnTrackQueryByTimeListener onQueryByTimeListener;
	private OnTrackQueryTimeListener onTrackQueryTimeListener;
	private OnTrackExportForResult onTrackExportListener;
	
	/**
	 * Like getMode, refreshes the field from TrackTool.mRecordInterval on each call.
	 */
	public int getParam() {
		this.param = TrackTool.mRecordInterval;
		return param;
	}
	
	public void setParam(int param) {
		this.param = param;
	}
	private boolean isAuto() {
		return isAuto;
	}
	
	public static interface OnTrackStateChangeListener{
		int TRACK_STATE_START = 1;
		int TRACK_STATE_ERROR = -1;
		public void onTrackStateChanged(int state);
	}
	public static interface OnTrackQueryDetailListener{
		void onTrackQueryDetailForResult(TrackDetailInfo info);
	}
	public static interface OnTrackQueryByTimeListener{
		void onTrackQueryByTime(List<Bundle> bundleList, int size);
	}
	public static interface OnTrackQueryTimeListener{
		void onTrackQueryTimeForResult(String startTime, String endTime);
	}
	public static interface OnTrackExportForResult{
		void onTrackExported(int result);
	}
	/**
	 * Stores the context first, then returns without keeping the setting if the project name or
	 * path is missing. A missing machine number defaults to "00000000". A missing time is taken
	 * from the current fix when it is positioned, and from U.getUtcTime() otherwise. The setting
	 * is sent now if the service is connected; otherwise onServiceConnected sends it.
	 */
	public void initTrack(TrackSetting setting, Context context){
		this.mContext = context;
		if (setting.getPrjName() == null || setting.getPath() == null) {
			return;
		}
		if (setting.getMachineNum() == null) {
			setting.setMachineNum("00000000");
		}
		
		if (setting.getNowTime() == null) {
			GpsPoint point = GpsManager.getInstance().getCurrentPoint();
			if (point != null && point.isPositioned()) {
				setting.setNowTime(U.toString(point.Utc));
			}else {
				setting.setNowTime(U.toString(U.getUtcTime()));
			}
		}
		this.setting = setting;
		if (mService != null) {
			init();
		}
	}
	/**
	 * Needs both a connection and a pending setting; the service answers with MSG_RE_INIT, which
	 * sets isEnable.
	 */
	private void init(){
		if (mService != null && setting != null) {
			Message msg = Message.obtain();
			msg.arg1 = TrackBusiness.MSG_INIT;
			msg.setData(setting.toBundle());
			sendMessage(msg );
			setting = null;
		}
	}
	public boolean isStart(){
		return istart;
	}
	/**
	 * True only after an enabling init reply, and only while the service Messenger is held.
	 */
	public boolean isEnable(){
		return isEnable  && mService != null;
	}
	public boolean hasServer(){
		return mService != null;
	}
	
	/**
	 * Defers the start until the next enabling init reply, for callers that set up tracking before
	 * the service has answered.
	 */
	public void postStart(){
		isAuto = true;
	}
	
	public void start(){
		start(getMode(), getParam());
	}
	
	/**
	 * Starts only when enabled, when both values are set (not -1) and when not already started.
	 * istart is set before switchMode because switchMode does nothing while not started. The mode
	 * passed here is not stored, so the listeners still filter on the mode field.
	 */
	public void start(int mode, int param) {
		if (isEnable() && mode != -1 && param != -1 && !istart) {
			istart = true;
			switchMode(mode, param);
			if (onTrackStateChangeListener != null) {
				onTrackStateChangeListener.onTrackStateChanged(OnTrackStateChangeListener.TRACK_STATE_START);
			}
		}
		
	}
	public void setReserveDay(int day){
		Message msg = Message.obtain();
		msg.arg1 = TrackBusiness.MSG_RESERVE_DAY;
		msg.arg2 = day;
		sendMessage(msg);
	}
	
	/**
	 * Replaces any earlier detail listener, so only the latest caller gets the reply; the request
	 * carries the project time and the current time, which comes from a positioned fix when there
	 * is one.
	 */
	public void queryDetailInfo(OnTrackQueryDetailListener listener, String prjTime){
		this.onQueryDetailListener = listener;
		Message msg = Message.obtain();
		msg.arg1 = TrackBusiness.MSG_QUERY_DETAIL;
		Bundle bundle = new Bundle();
		bundle.putString("prjTime", prjTime);
		GpsPoint point = GpsManager.getInstance().getCurrentPoint();
		if (point != null && point.isPositioned()) {
			bundle.putString("timeNow",U.toString(point.Utc));
		}else {
			bundle.putString("timeNow",U.toString(U.getUtcTime()));
		}
		msg.setData(bundle );
		sendMessage(msg);
	}
	
	/**
	 * Only the listener from the most recent call receives the MSG_RE_QUERY_POINTS reply.
	 */
	public void queryPointsByTime(OnTrackQueryByTimeListener listener, String startTime, String endTime){
		this.onQueryByTimeListener = listener;
		Message msg = Message.obtain();
		msg.arg1 = TrackBusiness.MSG_QUERY_POINTS;
		Bundle bundle = new Bundle();
		bundle.putString("startTime", startTime);
		bundle.putString("endTime", endTime);
		msg.setData(bundle );
		sendMessage(msg);
	}
	public void queryStartEndTime(OnTrackQueryTimeListener listener){
		this.onTrackQueryTimeListener = listener;
		Message msg = Message.obtain();
		msg.arg1 = TrackBusiness.MSG_QUERY_TIME;
		sendMessage(msg);
	}
	public void exportTrack(TrackExportSetting setting, OnTrackExportForResult exportResult){
		this.onTrackExportListener = exportResult;
		Message msg = Message.obtain();
		msg.arg1 = TrackBusiness.MSG_EXPORT;
		msg.setData(setting.toBundle());
		sendMessage(msg);
	}
	
	/**
	 * switchMode runs before istart is cleared, because it returns early once istart is false;
	 * MSG_END is then sent to the service.
	 */
	public void end(){
		if (istart) {
			switchMode(MODE_NONE, 0);
			Message msg = Message.obtain();
			msg.arg1 = TrackBusiness.MSG_END;
			sendMessage(msg);
			istart = false;
		}
	}
	/**
	 * Unlike end, sends nothing to the service: it only switches mode and clears istart, and
	 * TrackTool calls it after an error state.
	 */
	public void suspend(){
		switchMode(MODE_NONE, 0);
		istart = false;
	}
	/**
	 * Does nothing unless bindService succeeded. Ends an active recording, sends MSG_END once more
	 * in every case, unbinds, and resets the connection and enable state so that a later bind
	 * starts afresh.
	 */
	public void unBind(Context context){
		if (mBound) {
			if (istart) {
				end();
			}
			
			Message msg = Message.obtain();
			msg.arg1 = TrackBusiness.MSG_END;
			sendMessage(msg);
			context.unbindService(serviceConnection);
			mBound = false;
			mService = null;
			isEnable  = false;
		}
	}
	
	public void switchMode(){
		switchMode(this.mode, this.param);
	}
	/**
	 * Ignored unless recording has started. For time or distance mode, both listeners are removed
	 * first so that only one stays registered, and then the chosen one is started with param as
	 * its interval; any other mode just removes both.
	 */
	public void switchMode(int mode, int param){
			if (!istart) {
				return;
			}
			switch (mode) {
			case MODE_TIME:
				GpsManager.getInstance().endDistanceLocation(listenerDistance);
				GpsManager.getInstance().endTimeLocation(listenerTime);
				GpsManager.getInstance().startTimeLocation(param, listenerTime);
				break;
			case MODE_DISTANCE:
				GpsManager.getInstance().endTimeLocation(listenerTime);
				GpsManager.getInstance().endDistanceLocation(listenerDistance);
				GpsManager.getInstance().startDistanceLocation(param, listenerDistance);
				break;
			default:
				GpsManager.getInstance().endDistanceLocation(listenerDistance);
				GpsManager.getInstance().endTimeLocation(listenerTime);
				break;
			}
			
	}
	/**
	 * Drops a fix unless the mode field matches this listener's mode and the fix is positioned.
	 */
	private IGpsListener.ITimeListener listenerTime = new IGpsListener.ITimeListener() {
		
		@Override
		public void onLocationChanged(GpsLocation location) {
			if (mode == MODE_TIME && location != null) {
				if (location.isPositioned()) {
					addPoint(location);
				}
			}
		}
	};
	private IGpsListener.IDistanceListener listenerDistance = new IGpsListener.IDistanceListener() {
		
		@Override
		public void onLocationChanged(GpsLocation location) {
			if (mode == MODE_DISTANCE && location != null) {
				if (location.isPositioned()) {
					addPoint(location);
				}
			}
		}
	};
	/**
	 * Packs a fix into an MSG_ADD_POINT bundle; the antenna height is added only when GpsManager
	 * has it enabled, and Azimuth is always sent as 0.
	 */
	private void addPoint(GpsPoint point){
			Message msg = Message.obtain();
			msg.arg1 = TrackBusiness.MSG_ADD_POINT;
			Bundle bundle = new Bundle();
			bundle.putDouble("B", Math.toDegrees(point.B) * Math.PI / 180.0);
			bundle.putDouble("L", Math.toDegrees(point.L) * Math.PI / 180.0);
			bundle.putDouble("H", point.H);
			bundle.putByte("SolType", (byte)point.Quality);
			if (GpsManager.getInstance().isEnableAntennaHeight()) {
				bundle.putDouble("AntennaHeight", GpsManager.getInstance().getAntennaHeight());
			}
			bundle.putString("DataTime", U.toString(point.Utc));
			bundle.putFloat("HDOP", (float) point.HDop);
			bundle.putFloat("Azimuth", 0);
			msg.setData(bundle);
			TrackManager.trkMgr.sendMessage(msg);
	}
	
}
