/*
 * Maps one saved WMS map service connection in the WMSInfo table, keyed by an integer Id. Each row
 * stores a service UUID string, the request parts (head, version, type, URL and SRS), a layer name
 * and id, a user name and password, an IsUsing flag and a connection time. Every accessor stores
 * or returns its value unchanged, and this class does not assemble the parts into a request.
 * WMSInfo_Table_Info supplies the matching column names.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能概要: 创建WMS所需要的属性
 */
@Table(name = "WMSInfo")
public class WMSInfo implements Serializable {

    @Id(column = "Id")
    private int Id;//主键

    /**
     * The UUID is a separate String column, distinct from the integer primary key Id, so both
     * identify the service in different ways.
     */
    @Column(column = "UUID")
    private String UUID;//地图服务id

    /**
     * The request head, version, type and URL are stored as separate strings and are not combined
     * anywhere in this class.
     */
    @Column(column = "RequestHead")
    private String RequestHead; //传输链接

    @Column(column = "RequestVersion")
    private String RequestVersion; //版本号

    @Column(column = "RequestType")
    private String RequestType; //传输协议类型

    /**
     * The layer name and LayerId are kept separately, so a layer can be shown by name while being
     * looked up by id.
     */
    @Column(column = "LayerName")
    private String LayerName;//地图名称

    @Column(column = "LayerId")
    private String LayerId;//地图Id

    @Column(column = "RequestUrl")
    private String RequestUrl; //请求地址

    /**
     * Per its comment, this holds the name of the coordinate system used for requests.
     */
    @Column(column = "RequestSrs")
    private String RequestSrs;//坐标系名称

    @Column(column = "UserName")
    private String UserName;  //用户名

    @Column(column = "Password")
    private String Password;  //密码

    /**
     * The class itself places no limit on how many rows have IsUsing set.
     */
    @Column(column = "IsUsing")
    private boolean IsUsing; //是否正在使用

    /**
     * ConnTime uses java.util.Date, like TrackInfo.
     */
    @Column(column = "ConnTime")
    private Date ConnTime; //连接时间

    /**
     * The Id accessors are written on one line each but behave like the other setters and getters.
     */
    public void setId(int Id){this.Id = Id;}

    public int getId(){return Id;}

    public void setUUID(String uuid) {
        UUID = uuid;
    }

    public String getUUID() {
        return UUID;
    }



    public void setRequestHead(String requestHead) {
        RequestHead = requestHead;
    }

    public String getRequestHead() {
        return RequestHead;
    }


    public void setRequestVersion(String requestversion) {
        RequestVersion = requestversion;
    }

    public String getRequestVersion() {
        return RequestVersion;
    }

    public void setRequestType(String requesttype) {
        RequestType = requesttype;
    }

    public String getRequestType() {
        return RequestType;
    }

    public void setLayerName(String layername) {
        LayerName = layername;
    }

    public String getLayerName() {
        return LayerName;
    }

    public void setLayerId(String layerid) {
        LayerId = layerid;
    }

    public String getLayerId() {
        return LayerId;
    }

    public void setUserName(String username) {
        UserName = username;
    }

    public String getUserName() {
        return UserName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPassword() {
        return Password;
    }

    public void setRequestSrs(String requestsrs) {
        RequestSrs = requestsrs;
    }

    public String getRequestSrs() {
        return RequestSrs;
    }

    public void setRequestUrl(String requesturl) {
        RequestUrl = requesturl;
    }

    public String getRequestUrl() {
        return RequestUrl;
    }

    public void setIsUsing(boolean isUsing) {
        IsUsing = isUsing;
    }

    public boolean getIsUsing() {
        return IsUsing;
    }

    public void setConnTime(Date connTime) {
        ConnTime = connTime;
    }

    public Date getConnTime() {
        return ConnTime;
    }

}
