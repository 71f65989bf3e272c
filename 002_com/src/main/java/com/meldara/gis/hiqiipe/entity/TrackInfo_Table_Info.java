/*
 * Column name constants for the TrackInfo table, matching the annotations on TrackInfo.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 功能概要:  轨迹信息数据字段表
 */
public class TrackInfo_Table_Info {
    public static final String TableName = "TrackInfo";
    public static final String Id = "Id";
    /**
     * Matches the public UserId field in TrackInfo, the only public field there.
     */
    public static final String UserId="UserId";
    public static final String Longitude = "Longitude";//经度
    public static final String Latitude = "Latitude";//纬度
    /**
     * The Bd columns are stored next to Longitude and Latitude as a separate pair.
     */
    public static final String BdLongitude = "BdLongitude";//百度经度
    public static final String BdLatitude = "BdLatitude";//百度纬度
    public static final String H = "H";//大地高
    public static final String Azi = "Azi";//方位角
    public static final String AntH = "AntH";//天线高
    public static final String UTCTime = "UTCTime";//时间
    /**
     * Upper-case HDOP and mixed-case SolType must match TrackInfo exactly; TrackDetail spells
     * these columns differently.
     */
    public static final String HDOP = "HDOP";
    public static final String SolType = "SolType";
    public static final String IsConverted = "IsConverted";
    /**
     * Maps to an int column, not a boolean.
     */
    public static final String IsUpload = "IsUpload";
}
