/*
 * Holds the table and column names that the AutoAcquisition annotations refer to, so a name is
 * changed in one place.
 */
package com.meldara.gis.hiqiipe.entity;

public class AutoAcquisition_Table_info {
	//自动采集表名
	public static final String TableName="AutoAcquisition";
	//id
	public static final String Id="Id";
	//自动采集或者自动获取坐标
	public static final String AutoAcquisitionWay="AutoAcquisitionWay";
	//自动采集间隔
	public static final String AutomaticAcquisitionInterval="AutomaticAcquisitionInterval";
}
