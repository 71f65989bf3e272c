/*
 * Maps rows of the TableInfo table, which holds one record per track table. Each record has the
 * table's name, a start time, an end time and an IsFull flag. The start time is the primary key,
 * so each row needs a distinct start time. Both times use java.sql.Date.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.sql.Date;

/**
 * 功能概要: 轨迹信息数据表
 */
@Table(name = "TableInfo")
public class TableInfo implements Serializable{
    /**
     * The Java field is TrackTableName, but the column and the accessors use TableName, the same
     * pairing as TableInfo_Table_Info.TrackTableName.
     */
    @Column(column = "TableName")
    private String TrackTableName;//名称

    /**
     * The primary key is a timestamp, not a number, so two track tables opened at the same stored
     * start time would collide.
     */
    @Id(column = "StartTime")
    private Date StartTime;//开始时间

    /**
     * EndTime has no constraint tying it to StartTime; the setter stores whatever value it is
     * given.
     */
    @Column(column = "EndTime")
    private Date EndTime; //停止时间

    @Column(column = "IsFull")
    private boolean IsFull;

    public void setTableName(String name) {
        TrackTableName = name;

    }

    public String getTableName() {
        return TrackTableName;
    }

    public void setStartTime(Date startTime) {
        StartTime = startTime;
    }

    public Date getStartTime() {
        return StartTime;
    }
    public void setEndTime(Date stopTime) {
        EndTime = stopTime;
    }

    public Date getEndTime() {
        return EndTime;
    }

    public void setIsFull(boolean IsFull) {
        this.IsFull = IsFull;
    }

    public boolean getIsFull() {
        return IsFull;
    }
}
