/*
 * Maps rows of the TrackCombine table, which link a project name, an instrument number, a track
 * table name and a creation date to a user name. Four fields are each annotated with @Id, and
 * UserName is the only plain column. TrackCombine_Table_Info supplies the same column names for
 * queries.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;
import java.sql.Date;

@Table(name = "TrackCombine")
public class TrackCombine implements Serializable {
    @Id(column = "PrjName")
    private String PrjName;//项目名称
    @Id(column = "MachineNum")
    private String MachineNum;//仪器号

    /**
     * Holds the name of a track table, so this row points at another table rather than storing
     * track points itself.
     */
    @Id(column = "TrackDBName")
    private String TrackDBName; //表名


    /**
     * CreateTime uses java.sql.Date, the same type as the times in TableInfo.
     */
    @Id(column = "CreateTime")
    private Date CreateTime;//创建日期

    @Column(column = "UserName")
    private String UserName;//用户名

    public void setPrjName(String name) {
        PrjName = name;

    }

    public String getPrjName() {
        return PrjName;
    }

    public void setMachineNum(String machineNum) {
        MachineNum = machineNum;
    }

    public String getMachineNum() {
        return MachineNum;
    }

    public void setTrackDBName(String TrackDBName) {
        this.TrackDBName = TrackDBName;
    }

    public String getTrackDBName() {
        return TrackDBName;
    }

    public void setCreateTime(Date createtime) {
        CreateTime = createtime;
    }

    public Date getCreateTime() {
        return CreateTime;
    }

    public void setUserName(String username) {
        UserName = username;
    }

    public String getUserName() {
        return UserName;
    }
}
