/*
 * Enumerates the supported database types. The single constant is Sqlite_Xutils.
 */
package com.meldara.gis.hiqiipe.dataaccess;

/***
 * 支持的数据库的类型
 */
public enum SupportDbType {

	Sqlite_Xutils;

	private SupportDbType() {
	}
}
