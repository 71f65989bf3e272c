/*
 * Column name constants for the TrackDetailDal table, matching the annotations on TrackDetail.
 */
package com.meldara.gis.hiqiipe.entity;

public class TrackDetail_Table_Info {
    /**
     * This holds the table string TrackDetailDal, not the class name TrackDetail.
     */
    public static final String TableName = "TrackDetailDal";
    public static final String B = "B";//纬度
    public static final String L = "L";//经度
    public static final String H = "H";//大地高
    public static final String Azi = "Azi";//方位角
    public static final String AntH = "AntH";//天线高
    public static final String UTCTime = "UTCTime";//时间
    public static final String Hdop = "Hdop";  //点的精度情况
    /**
     * The lower-case t in Soltype must match the TrackDetail annotation exactly; TrackInfo uses
     * SolType.
     */
    public static final String Soltype = "Soltype";//解得类型
}
