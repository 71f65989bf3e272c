/*
 * Mutable value object for one fingerprint sample: its client and server ids, the items it is made
 * of, the display direction, the position and the collection time. Fields are read and written
 * only through plain getters and setters, and nothing checks the fields marked as required.
 */
package com.cyrenex.android.common.vo;

import java.util.List;

/**
 * 指纹样本
 *
 */
public class Fingerprint extends BaseVO {
	
	private long fingerprintId;					//标识指纹样本,Client生成,必需
	/**
	 * numId is a primitive int, so until the server id is set it reads as 0.
	 */
	private int numId;							//标识指纹样本,Server返回,搜索时不作为输入条件
	private List<FingerprintItem> fingerprintItems;//指纹填充集合，必需
	private int locationSource;					//指纹集坐标方向标识，必需
	private long angle;						//手机扫描指纹的时候的展示方向，如果无法获取，那么以北为正,使用角度
	private Location location;					//指纹位置(即：室内地图UI位置)，必需
	private long collectDate;					//指纹采集时间
	
	public long getAngle() {
		return this.angle;
	}
	
	public long getCollectDate() {
		return this.collectDate;
	}

	public long getFingerprintId() {
		return this.fingerprintId;
	}

	public List<FingerprintItem> getFingerprintItems() {
		return this.fingerprintItems;
	}

	public Location getLocation() {
		return this.location;
	}

	public int getLocationSource() {
		return this.locationSource;
	}

	public int getNumId() {
		return this.numId;
	}

	public void setAngle(long angle) {
		this.angle = angle;
	}

	public void setCollectDate(long collectDate) {
		this.collectDate = collectDate;
	}

	public void setFingerprintId(long fingerprintId) {
		this.fingerprintId = fingerprintId;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show through
	 * getFingerprintItems().
	 */
	public void setFingerprintItems(List<FingerprintItem> fingerprintItems) {
		this.fingerprintItems = fingerprintItems;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public void setLocationSource(int locationSource) {
		this.locationSource = locationSource;
	}

	public void setNumId(int numId) {
		this.numId = numId;
	}
	
	
}
