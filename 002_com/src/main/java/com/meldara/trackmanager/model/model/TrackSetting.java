/*
 * Wraps a Bundle with typed getters and setters for the track path, machine number, project name,
 * user name, current time and log path. toBundle hands out the wrapped Bundle itself, which
 * TrackManager sends to the service, so later setter calls change that same Bundle. Getters return
 * null for unset keys, and TrackManager.initTrack relies on this to reject a setting or fill in
 * missing values.
 */
package com.meldara.trackmanager.model.model;

import android.os.Bundle;

public class TrackSetting {
	private static	final	String						KEY_path		= "path";
	private static	final	String						KEY_machineNum	= "machineNum";
	private static	final	String						KEY_prjName		= "prjName";
	private static	final			String						KEY_userName	= "userName";
	
	/**
	 * 当前时间，如果没有设置，此项自动设置为当前UTC时间
	 */
	private static	final	String						KEY_nowTime	= "nowTime";
	/**
	 * 日志路径
	 */
	private static final String KEY_LOG_PATH = "logPath";
	private Bundle data;
	public TrackSetting() {
		data = new Bundle();
	}
	/**
	 * Wraps the given Bundle rather than copying it.
	 */
	public TrackSetting(Bundle data) {
		this.data = data;
	}

	public String getPath() {
		return data.getString(KEY_path);
	}
	public void setPath(String path) {
		data.putString(KEY_path, path);
	}
	public void setLogPath(String path){
		data.putString(KEY_LOG_PATH, path);
	}
	public String getMachineNum() {
		return data.getString(KEY_machineNum);
	}
	public void setMachineNum(String machineNum) {
		data.putString(KEY_machineNum, machineNum);
	}
	public String getPrjName() {
		return data.getString(KEY_prjName);
	}
	public void setPrjName(String prjName) {
		data.putString(KEY_prjName, prjName);
	}
	public String getNowTime() {
		return data.getString(KEY_nowTime);
	}
	public void setNowTime(String nowTime) {
		data.putString(KEY_nowTime, nowTime);
	}
	public String getUserName() {
		return data.getString(KEY_userName);
	}
	public void setUserName(String userName) {
		data.putString(KEY_userName, userName);
	}
	public Bundle toBundle() {
		return data;
	}

}
