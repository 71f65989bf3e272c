package com.meldara.gis.hiqiipe.entity;

/**
 * 坐标系统 
 */
public class CoordinateSystem_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="CoordinateSystem";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 记录的文件名
	 */
	public static final String LastDamFile="LastDamFile";
	
}
