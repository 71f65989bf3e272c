package com.meldara.gis.hiqiipe.entity;

/**
 * 多部联测设置
 */
public class DifferentiateCollect_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="DifferentiateCollect";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 是否启用多部联测
	 */
	public static final String IsDifferentiateCollect="IsDifferentiateCollect";
}
