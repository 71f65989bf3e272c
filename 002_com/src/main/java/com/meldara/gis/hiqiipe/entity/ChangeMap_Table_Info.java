package com.meldara.gis.hiqiipe.entity;

/**
 * 重绘地图
 */
public class ChangeMap_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="ChangeMap";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 重绘地图
	 */
	public static final String ChangeMapInfo="ChangeMapInfo";
}
