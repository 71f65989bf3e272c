/*
 * Maps one history track point stored in the TrackDetailDal table. Each point holds a position, an
 * azimuth, an antenna height, an HDOP value and a solution type, and is keyed by its UTC time.
 * TrackDetail_Table_Info repeats the table and column names. This class uses java.sql.Date and a
 * String solution type, unlike TrackInfo.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.sql.Date;

/**
 * 功能概要： 历史轨迹数据管理
 */
@Table(name = "TrackDetailDal")
public class TrackDetail implements Serializable {
    @Column(column = "B")
    private double B;//纬度N

    @Column(column = "L")
    private double L;//经度E

    @Column(column = "H")
    private double H;//大地高

    /**
     * The column list in TrackDetail_Table_Info labels this column as the azimuth.
     */
    @Column(column = "Azi")
    private double Azi;

    @Column(column = "AntH")
    private double AntH;//天线高

    /**
     * The timestamp is the primary key, so two points saved with the same UTCTime map to the same
     * row.
     */
    @Id(column = "UTCTime")
    private Date UTCTime;//时间

   /**
    * The column is spelled Hdop here but HDOP in TrackInfo, so the two tables cannot share one
    * column constant.
    */
   @Column(column = "Hdop")
   private double Hdop;//点精度因子

   /**
    * The solution type is a String in this table but an int in TrackInfo, and the column is
    * Soltype here but SolType there.
    */
   @Column(column = "Soltype")
   private String Soltype;//解的类型

    public void setB(double b) {
        B = b;

    }

    public double getB() {
        return B;
    }

    public void setL(double l) {
        L = l;
    }

    public double getL() {
        return L;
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

    public void setUTCTime(Date date) {
        UTCTime = date;
    }

    public Date getUTCTime() {
        return UTCTime;
    }

    public void setHdop(double hdop) {
        Hdop = hdop;
    }

    public double getHdop() {
        return Hdop;
    }

    public void setSoltype(String soltype) {
        Soltype = soltype;
    }

    public String getSoltype() {
        return Soltype;
    }
}
