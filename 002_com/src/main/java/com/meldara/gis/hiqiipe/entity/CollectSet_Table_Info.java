package com.meldara.gis.hiqiipe.entity;

/**
 * 采集设置
 */
public class CollectSet_Table_Info {
	/**
	 * 表名
	 */
	public static final String TableName="CollectSet";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 是否启用单点采集
	 */
	public static final String IsSingleCollectOpen="IsSingleCollectOpen";
	/**
	 * 是否启用相对点采集
	 */
	public static final String IsDifferentiateCollect="IsDifferentiateCollect";
	/**
	 * 是否根据中央子午线自动切换坐标系统
	 */
	public static final String IsCheckCentralMeridian="IsCheckCentralMeridian";
	/**
	 * 地图中心点是否可采数据
	 */
	public static final String IsMapCenterCollectOpen="IsMapCenterCollectOpen";
	
}
