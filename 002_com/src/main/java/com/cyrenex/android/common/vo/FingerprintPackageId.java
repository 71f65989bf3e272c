/*
 * Mutable pair of longs, a package id and an update date, with plain getters and setters and no
 * checks.
 */
package com.cyrenex.android.common.vo;

/**
 * 指纹pack id
 *
 */
public class FingerprintPackageId extends BaseVO{

	private long packageId	;   
	private long updateDate	;   
	public long getPackageId() {
		return packageId;
	}
	public long getUpdateDate() {
		return updateDate;
	}
	public void setPackageId(long packageId) {
		this.packageId = packageId;
	}
	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}
	
	
}
