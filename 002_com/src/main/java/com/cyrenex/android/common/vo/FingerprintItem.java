/*
 * Mutable value object for one item of a fingerprint: device type, sampled value and optional item
 * and device ids, reached through plain getters and setters.
 */
package com.cyrenex.android.common.vo;

/**
 * 指纹数据,指纹的每一项
 *
 */
public class FingerprintItem extends BaseVO{

	/**
	 * itemId is a primitive long, so an id that was never set reads as 0 rather than null.
	 */
	private long itemId					;   //标识指纹数据内容的id，可以为空
	private int deviceType				;  //采集到数据的设备类型，必需
	private String value				;  //采样数据,如果是RSSI，负数（取反），字符串value取shortvalue，如果是字符串，将字符串的二进制1-11代表的数字转换为一个字符，作为新的字符串value
	private String deviceId				;  //设备id，数据得来的设备名称，可以为空
	
	public String getDeviceId() {
		return deviceId;
	}
	public int getDeviceType() {
		return deviceType;
	}
	public long getItemId() {
		return itemId;
	}
	public String getValue() {
		return value;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}
	public void setItemId(long itemId) {
		this.itemId = itemId;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	
}
