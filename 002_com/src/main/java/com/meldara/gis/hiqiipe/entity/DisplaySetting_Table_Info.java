package com.meldara.gis.hiqiipe.entity;

/**
 * 显示设置
 */
public class DisplaySetting_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="DisplaySetting";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 是否显示指南针
	 */
	public static final String IsDisplayCompass="IsDisplayCompass";
	
	/**
	 * 是否显示误差
	 */
	public static final String IsDisplayRMS="IsDisplayRMS";
}
