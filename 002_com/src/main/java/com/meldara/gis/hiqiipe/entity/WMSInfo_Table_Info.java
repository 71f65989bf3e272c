/*
 * Column name constants for the WMSInfo table, matching the annotations on WMSInfo one-to-one.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 功能概要: 创建WMS所需要属性字段
 */
public class WMSInfo_Table_Info {

    public static final String TableName = "WMSInfo";

    /**
     * Id is the primary key column; UUID is a separate, non-key column.
     */
    public static final String Id = "Id";//主键

    public static final String UUID = "UUID";//地图服务id

    public static final String RequestHead = "RequestHead"; //传输链接

    public static final String RequestVersion = "RequestVersion"; //版本号
 
    public static final String RequestType = "RequestType"; //传输协议类型

    public static final String LayerName = "LayerName";//地图名称

    public static final String LayerId = "LayerId";//地图Id

    /**
     * RequestUrl is kept apart from RequestHead, RequestVersion and RequestType, matching the
     * separate fields in WMSInfo.
     */
    public static final String RequestUrl = "RequestUrl"; //请求地址

    public static final String RequestSrs = "RequestSrs";//坐标系名称

    public static final String UserName = "UserName";  //用户名

    /**
     * Pairs with UserName to hold the login details stored for a service.
     */
    public static final String Password = "Password";  //密码

    public static final String IsUsing = "IsUsing";  //是否正在使用

    /**
     * Maps to a java.util.Date field in WMSInfo.
     */
    public static final String ConnTime = "ConnTime"; //连接时间
}
