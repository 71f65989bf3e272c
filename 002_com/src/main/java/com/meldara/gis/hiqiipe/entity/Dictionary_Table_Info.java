package com.meldara.gis.hiqiipe.entity;

/**
 * 字典表
 */
public class Dictionary_Table_Info {

	/**
	 * 表名
	 */
	public static final String TableName="Dictionary";
	/**
	 * ID号
	 */
	public static final String Id="Id";
	/**
	 * 记录字典文件名
	 */
	public static final String LastDicFile="LastDicFile";
}
