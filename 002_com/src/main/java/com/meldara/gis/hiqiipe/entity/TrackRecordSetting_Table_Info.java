/*
 * Column name constants for the TrackRecordSetting table, matching the annotations on
 * TrackRecordSetting.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 功能概要:轨迹记录表字段名称
 */
public class TrackRecordSetting_Table_Info {
    public static final String TableName = "TrackRecordSetting";

    public static final String Id = "Id";
    public static final String IsOpenTrackRecord = "IsOpenTrackRecord";//是否开始轨迹记录
    public static final String RecordInterval = "RecordInterval";//记录间隔（所设置时间间隔,就进行一次坐标点记录）
    public static final String RecordWay = "RecordWay";//记录方式（定距记录和定时记录）
    public static final String TrackDisplayStyle = "TrackDisplayStyle";//轨迹显示风格（实线和虚线显示）
    public static final String TrackDisplayPointCount = "TrackDisplayPointCount";//显示轨迹条数
}
