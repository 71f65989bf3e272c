/*
 * Maps one recorded track point in the TrackInfo table, keyed by an integer Id. Alongside the user
 * id, the row stores two longitude/latitude pairs: plain and Bd-prefixed. It also stores height,
 * azimuth, antenna height, UTC time, HDOP, an integer solution type, an IsConverted flag and an
 * integer IsUpload state. Every setter stores its argument as given, with no conversion or checks
 * in this class. Unlike TrackDetail, rows are keyed by Id rather than time, and times use
 * java.util.Date.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.util.Date;

/**
 * 功能概要: 轨迹信息数据
 */
@Table(name = "TrackInfo")
public class TrackInfo implements Serializable {
    @Id(column = "Id")
    private int Id;//点Id

    /**
     * UserId is public while every other field is private, so callers can set it directly or
     * through setUserId with the same effect.
     */
    @Column(column = "UserId")
    public String UserId;//用户Id

    @Column(column = "Longitude")
    private double Longitude;//经度

    @Column(column = "Latitude")
    private double Latitude;//纬度

    /**
     * The Bd pair is stored separately from Longitude and Latitude, and nothing here derives one
     * pair from the other; the caller must fill both.
     */
    @Column(column = "BdLongitude")
    private double BdLongitude;//百度经度

    @Column(column = "BdLatitude")
    private double BdLatitude;//百度纬度

    @Column(column = "H")
    private double H;//大地高

    @Column(column = "Azi")
    private double Azi;//方位角

    @Column(column = "AntH")
    private double AntH;//天线高

    /**
     * The time uses java.util.Date, whereas TrackDetail and TableInfo use java.sql.Date; moving
     * values between them needs a type change.
     */
    @Column(column = "UTCTime")
    private Date UTCTime;//时间

    /**
     * The column is named HDOP in upper case, unlike Hdop in TrackDetail.
     */
    @Column(column = "HDOP")
    private double HDOP;

    /**
     * An int here, while TrackDetail stores the solution type as a String.
     */
    @Column(column = "SolType")
    private int SolType;

    /**
     * A boolean flag with no logic in this class; only the getter and setter touch it.
     */
    @Column(column = "IsConverted")
    private boolean IsConverted;

    /**
     * An int rather than a boolean, so it can hold more than two states; this class gives no
     * meaning to any particular value.
     */
    @Column(column = "IsUpload") //是否已上传
    private int IsUpload;

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserId() {
        return UserId;
    }


    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setBdLongitude(double bdLongitude) {
        BdLongitude = bdLongitude;
    }

    public double getBdLongitude() {
        return BdLongitude;
    }

    public void setBdLatitude(double bdLatitude) {
        BdLatitude = bdLatitude;
    }

    public double getBdLatitude() {
        return BdLatitude;
    }

    public void setH(double h) {
        H = h;
    }

    public double getH() {
        return H;
    }

    public void setAzi(double azi) {
        Azi = azi;
    }

    public double getAzi() {
        return Azi;
    }


    public void setAntH(double antH) {
        AntH = antH;
    }

    public double getAntH() {
        return AntH;
    }

    public void setUTCTime(Date UTCTime) {
        this.UTCTime = UTCTime;
    }

    public Date getUTCTime() {
        return UTCTime;
    }

    public void setHDOP(double hdop) {
        HDOP = hdop;
    }

    public double getHDOP() {
        return HDOP;
    }

    public void setSolType(int solType) {
        SolType = solType;
    }

    public int getSolType() {
        return SolType;
    }

    /**
     * The getter is getIsConverted, not isConverted, so bean-style tools that expect an
     * is-prefixed getter will not pair it with the setter.
     */
    public void setIsConverted(boolean isConverted) {
        IsConverted = isConverted;
    }

    public boolean getIsConverted() {
        return IsConverted;
    }

    public void setIsUpload(int IsUpload) {
        this.IsUpload = IsUpload;
    }

    public int getIsUpload() {
        return IsUpload;
    }

}
