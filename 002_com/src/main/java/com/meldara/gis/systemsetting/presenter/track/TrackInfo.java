/*
 * Holds one track point as plain data: position in two coordinate pairs, ellipsoidal and antenna
 * heights, heading, UTC time, HDOP, solution type, conversion and upload flags, and the id of the
 * logged-in user. Every setter stores its value with no checks and every getter returns the stored
 * value. It implements Serializable, so an instance can go through Java serialization.
 */
package com.meldara.gis.systemsetting.presenter.track;

import java.io.Serializable;
import java.util.Date;

/**
 * 轨迹信息
 */

public class TrackInfo implements Serializable{
    /*索引ID*/
    private int Id;
    /*经度*/
    private double Longitude;
    /*纬度*/
    private double Latitude;
    /*经度 BD*/
    private double BdLongitude;
    /*纬度 BD*/
    private double BdLatitude;
    /*椭球高*/
    private double H;
    /*天线高*/
    private double AntH;
    /*航向*/
    private double Azi;
    /*时间*/
    private Date UTCTime;
    /*HDOP*/
    private double HDOP;
    /*解状态*/
    private int SolType;
    /*是否转换*/
    private boolean IsConverted;
    /*是否上传*/
    private boolean IsUpload;
    /*登录用户Id*/
    private String UserId;

    /**
     * 设置索引ID
     */
    public void setId(int _id) {
        // Defaults to 0 until set.
        this.Id = _id;
    }

    /**
     * 获取索引ID
     */
    public int getId() {
        return Id;
    }
    /**
     * 设置经度
     */
    public void setLongitude(double _longitude) {
        this.Longitude = _longitude;
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        return Longitude;
    }
    /**
     * 设置纬度
     */
    public void setLatitude(double _latitude) {
        this.Latitude = _latitude;
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        return Latitude;
    }

    /**
     * 设置BD经度
     */
    public void setBdLongitude(double _localLongitude) {
        // Stored independently of Longitude; nothing here derives one pair from the other, so
        // callers keep them consistent.
        this.BdLongitude = _localLongitude;
    }

    /**
     * 获取BD经度
     */
    public double getBdLongitude() {
        return BdLongitude;
    }

    /**
     * 设置BD纬度
     */
    public void setBdLatitude(double _localLatitude) {
        this.BdLatitude = _localLatitude;
    }

    /**
     * 获取BD纬度
     */
    public double getBdLatitude() {
        return BdLatitude;
    }

    /**
     * 设置椭球高
     */
    public void setH(double _h) {
        this.H = _h;
    }

    /**
     * 获取椭球高
     */
    public double getH() {
        return H;
    }
    /**
     * 设置方位角
     */
    public void setAzi(double _azi) {
        this.Azi = _azi;
    }

    /**
     * 获取方位角
     */
    public double getAzi() {
        return Azi;
    }
    /**
     * 设置天线高
     */
    public void setAntH(double _antH) {
        this.AntH = _antH;
    }

    /**
     * 获取天线高
     */
    public double getAntH() {
        return AntH;
    }

    /**
     * 设置UTC时间
     */
    public void setUTCTime(Date _utcTime) {
        // Keeps the caller's Date reference, so later changes to that Date object show through
        // this record.
        this.UTCTime = _utcTime;
    }

    /**
     * 获取UTC时间
     */
    public Date getUTCTime() {
        return UTCTime;
    }

    /**
     * 设置HDOP
     */
    public void setHDOP(double _hdop) {
        this.HDOP = _hdop;
    }

    /**
     * 获取HDOP
     */
    public double getHDOP() {
        return HDOP;
    }

    /**
     * 设置Sol解状态
     */
    public void setSolType(int _solType) {
        // No range check is done; any int is stored.
        this.SolType = _solType;
    }

    /**
     * 获取Sol解状态
     */
    public int getSolType() {
        return SolType;
    }

    /**
     * 设置是否转换
     */
    public void setIsConverted(boolean _isConverted) {
        // Defaults to false on a new instance.
        this.IsConverted = _isConverted;
    }

    /**
     * 是否转换
     */
    public boolean getIsConverted() {
        return IsConverted;
    }

    /**
     * 设置是否上传
     */
    public void setIsUpload(boolean _isUpload) {
        // Defaults to false, so a new record counts as not uploaded until this is set.
        this.IsUpload = _isUpload;
    }

    /**
     * 获取是否上传
     */
    public boolean getIsUpload() {
        return IsUpload;
    }

    /**
     * 设置登录用户Id
     */
    public void setUserId(String _userId) {
        // Null until set.
        this.UserId = _userId;
    }

    /**
     * 获取登录用户Id
     */
    public String getUserId() {
        return UserId;
    }
}
