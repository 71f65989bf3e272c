/*
 * Names the table and the five columns that DtlCollectSettingInfo maps to; each column value
 * equals its constant's name.
 */
package com.meldara.gis.hiqiipe.entity;

public class DtlCollectSettingInfo_Table_Info {
	public static final String TableName="DtlCollectSettingInfo";
	public static final String Id="Id";
	public static final String FileName="FileName";
	public static final String IsAutoCollect="IsAutoCollect";
	public static final String AutoCollectType="AutoCollectType";
	public static final String AutoCollectInterval="AutoCollectInterval";
}
