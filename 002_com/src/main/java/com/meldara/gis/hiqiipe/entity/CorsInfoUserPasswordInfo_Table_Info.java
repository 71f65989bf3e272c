/*
 * Names the table and the two columns that CorsInfoUserPasswordInfo maps to.
 */
package com.meldara.gis.hiqiipe.entity;

public class CorsInfoUserPasswordInfo_Table_Info {
	//表名
	public static final String TableName="CorsInfoUserPasswordInfo";
	//ID号
	public static final String Id="Id";
	public static final String Password="Password";
}
