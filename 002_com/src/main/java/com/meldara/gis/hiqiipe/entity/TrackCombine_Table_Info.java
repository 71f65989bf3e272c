/*
 * Column name constants for the TrackCombine table, matching the annotations on TrackCombine.
 */
package com.meldara.gis.hiqiipe.entity;

public class TrackCombine_Table_Info {
    public static final String TableName = "TrackCombine";
    public static final String PrjName = "PrjName";//项目名称
    public static final String MachineNum = "MachineNum";//仪器号
    public static final String TrackDBName = "TrackDBName";//轨迹信息表名
    public static final String CreateTime = "CreateTime";//创建日期
    public static final String UserName = "UserName";//用户
}
