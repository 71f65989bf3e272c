/*
 * Holds the ServerInfo table name and column names as constants read by ServerInfo's annotations;
 * a changed value renames the column the code looks for.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 服务器配置
 */

public class ServerInfo_Table_Info {
    public final static String Id = "Id";
    public final static String ServerType = "ServerType";
    public final static String ServerAddress = "ServerAddress";
    public final static String IsDefault = "IsDefault";
    public static final String IsSelected = "IsSelected";
    public final static String TableName = "ServerInfo";
}
