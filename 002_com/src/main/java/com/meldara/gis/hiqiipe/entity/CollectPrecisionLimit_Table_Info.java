/*
 * Names the table and the nine columns that CollectPrecisionLimit maps to. The table is called
 * "CollectionPrecisionLimit", not the class name, so hand-written queries must use this constant's
 * value.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * Each column constant's value is the same text as its name.
 */
public class CollectPrecisionLimit_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="CollectionPrecisionLimit";
	/**
	 * ID号
	 */
	public static final String Id="Id";

	/**
	 * 解类型
	 */
	public static final String SolType="SolType";
	
	/**
	 * 是否启用采集精度限制
	 */
	public static final String IsOpenCollectPrecisionLimit="IsOpenCollectPrecisionLimit";
	
	/**
	 * 是否启用确认数据
	 */
	public static final String IsOpenCollectPrecisionConfirmData="IsOpenCollectPrecisionConfirmData";
	
	/**
	 * 是否启用采集解限制
	 */
	public static final String IsOpenCollectPrecisionSolutionLimit="IsOpenCollectPrecisionSolutionLimit";
	
	/**
	 * 水平方向中误差
	 */
	public static final String Hrms="Hrms";
	
	/**
	 *垂直方向中误差
	 */
	public static final String Yrms="Yrms";
	
	/**
	 * X方向中误差
	 */
	public static final String Xrms="Xrms";
	
	/**
	 * 水平方向精度因子
	 */
	public static final String Hdop="Hdop";
}
