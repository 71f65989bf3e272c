/*
 * Names the CorsTypeInfo table and its Id, NetType and LastUse columns for the entity's
 * annotations.
 */
package com.meldara.gis.hiqiipe.entity;

public class CorsTypeInfo_Table_Info {
	//数据表的表名
	public static final String TableName = "CorsTypeInfo";
	//ID号
	public static final String Id = "Id";
	//网络类型
	public static final String NetType = "NetType";
	//最后使用的设置
	public static final String LastUse = "LastUse";
}
