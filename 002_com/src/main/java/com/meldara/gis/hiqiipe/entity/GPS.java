/*
 * Holds the demonstration-mode settings as one database row: a flag plus a fixed base-station
 * longitude, altitude and latitude. xUtils DbUtils annotations map each field to a column, and
 * every table and column name here comes from GPS_Table_Info. The class has no logic; values go in
 * and out through plain getter and setter pairs.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * gps 配置
 *
 */
@Table(name = GPS_Table_Info.TableName)
public class GPS implements Serializable {
    private static final long serialVersionUID = GPS.class.hashCode();

    /**
     * Key column of the row, read and written through getId and setId; a new object holds 0 until
     * it is set.
     */
    @Id(column = GPS_Table_Info.Id)
    private int Id;

    @Column(column = GPS_Table_Info.IsPresentationModeEnable)
    private boolean IsPresentationModeEnable;
    @Column(column = GPS_Table_Info.PresentationModeLongitude)
    private double PresentationModeLongitude;//展示模式 基站经度
    /**
     * The Presentayion spelling belongs to the column name string in GPS_Table_Info; the table
     * uses that annotation value, not the field name, so changing the string points at a different
     * column.
     */
    @Column(column = GPS_Table_Info.PresentayionModeAltitude)
    private double PresentayionModeAltitude;//展示模式 基站高程
    @Column(column = GPS_Table_Info.PresentayionModeLatitude)
    private double PresentayionModeLatitude;//展示模式 基站纬度


    /**
     * Reads the stored IsPresentationModeEnable flag; a new object holds false until it is set.
     */
    public boolean isPresentationModeEnable() {
        return IsPresentationModeEnable;
    }

    public void setPresentationModeEnable(boolean presentationModeEnable) {
        IsPresentationModeEnable = presentationModeEnable;
    }

    /**
     * Coordinates are plain doubles with no range check here, so any value, NaN included, is
     * stored as given.
     */
    public double getPresentationModeLongitude() {
        return PresentationModeLongitude;
    }

    public void setPresentationModeLongitude(double presentationModeLongitude) {
        PresentationModeLongitude = presentationModeLongitude;
    }

    public double getPresentayionModeAltitude() {
        return PresentayionModeAltitude;
    }

    public void setPresentayionModeAltitude(double presentayionModeAltitude) {
        PresentayionModeAltitude = presentayionModeAltitude;
    }

    public double getPresentayionModeLatitude() {
        return PresentayionModeLatitude;
    }

    public void setPresentayionModeLatitude(double presentayionModeLatitude) {
        PresentayionModeLatitude = presentayionModeLatitude;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
