/*
 * Adds to the Location value a report id, the time the position was fixed, the positioning
 * technique and the fingerprint items behind that fix. Everything is read and set through plain
 * accessors, and the per-technique requirements in the class comment are not checked here.
 */
package com.cyrenex.android.common.vo;

import java.util.List;

/**
 * 坐标上报(定位成功后调用),当定位技术为OS_LOC的时候，必需有latitude,longitude,locationSource,强烈建议添加accuracy
 * 当定位技术为OS_LOC_I的时候，坐标系方向标识,locationSource,location,跟定位相关指纹集中至少有两个
 * 当定位技术为BLE_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 * 当定位技术为WIFI_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 * 当定位技术为OS_BLE_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 * 当定位技术为OS_WIFI_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 * 当定位技术为BLE_WIFI_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 * 当定位技术为OS_BLE_WIFI_LOC的时候，坐标系方向标识,locationSource,location,跟定位相关指纹中至少有两个
 *
 */
public class LocationReport extends Location{

	private long reportId					;   //发送报告生成的唯一标示
	private long locationDate				;   //定位发生时间
	/**
	 * locationTech is a long with no constants defined in this class, so any value is stored as
	 * given.
	 */
	private long locationTech				;   //定位方式
	private List<FingerprintItem> fingerprintItems;
	
	public List<FingerprintItem> getFingerprintItems() {
		return fingerprintItems;
	}

	public long getLocationDate() {
		return locationDate;
	}

	public long getLocationTech() {
		return locationTech;
	}

	public long getReportId() {
		return reportId;
	}

	/**
	 * Stores the caller's list by reference, not a copy.
	 */
	public void setFingerprintItems(List<FingerprintItem> fingerprintItems) {
		this.fingerprintItems = fingerprintItems;
	}

	public void setLocationDate(long locationDate) {
		this.locationDate = locationDate;
	}

	public void setLocationTech(long locationTech) {
		this.locationTech = locationTech;
	}

	public void setReportId(long reportId) {
		this.reportId = reportId;
	}

	
	
}
