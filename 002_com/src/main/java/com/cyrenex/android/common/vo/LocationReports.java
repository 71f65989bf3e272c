/*
 * Batches a list of location reports under one user, app key and device id, with plain getters and
 * setters.
 */
package com.cyrenex.android.common.vo;

import java.util.List;

/**
 * 坐标上报
 *
 */
public class LocationReports extends BaseVO{
	
	private String user				;   //用户ID，必需
	private String appKey					;   //正式密钥，必需
	private String deviceId					;   //设备Id，必需
	private List<LocationReport> locationReports;  //上报位置的合集
	public String getAppKey() {
		return appKey;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public List<LocationReport> getLocationReports() {
		return locationReports;
	}
	public String getUser() {
		return user;
	}
	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	/**
	 * The list is kept by reference and may be null; nothing here checks the fields marked as
	 * required.
	 */
	public void setLocationReports(List<LocationReport> locationReports) {
		this.locationReports = locationReports;
	}
	public void setUser(String user) {
		this.user = user;
	}

	
	
}
