/*
 * Column name constants for the TableInfo table, matching the annotations on TableInfo.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 功能概要: 轨迹信息数据表字段
 */
public class TableInfo_Table_Info {
    public static final String TableName = "TableInfo";
    /**
     * The constant name differs from its value: TrackTableName holds the column string TableName,
     * mirroring the field mapping in TableInfo.
     */
    public static final String TrackTableName = "TableName";
    public static final String StartTime = "StartTime";
    public static final String EndTime = "EndTime";
    public static final String IsFull = "IsFull";
}
