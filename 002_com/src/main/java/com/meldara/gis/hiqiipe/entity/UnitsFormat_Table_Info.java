/*
 * Column name constants for the UnitsFormat table, matching the annotations on UnitsFormat.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 功能概要:单位格式设置字段名称
 */
public class UnitsFormat_Table_Info {
    public static final String TableName = "UnitsFormat";
    public static final String Id = "Id";
    public static final String LengthFormat = "LengthFormat";//长度单位格式字段
    public static final String CoordinateFormat = "CoordinateFormat";//坐标格式字段
    public static final String AreaFormat = "AreaFormat";//面积格式字段
}
