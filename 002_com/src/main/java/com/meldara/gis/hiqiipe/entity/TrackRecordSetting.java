/*
 * Maps the TrackRecordSetting table, which holds the options for track recording. Each row has an
 * on/off switch, a recording interval, a recording way, a track line style and the number of
 * tracks to show, and is keyed by an integer Id. Every option except the switch is a plain int.
 * The column comments in TrackRecordSetting_Table_Info say RecordWay picks fixed-distance or
 * fixed-time recording, and TrackDisplayStyle picks solid or dashed lines. This class does not
 * check the ranges of any of these values.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 功能概要:轨迹记录实体类
 */
@Table(name = "TrackRecordSetting")
public class TrackRecordSetting implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id(column = "Id")
    private int Id;//主键

    @Column(column = "IsOpenTrackRecord")
    private boolean IsOpenTrackRecord;//是否开启轨迹记录

    /**
     * The unit of the interval is not set here; per the column comment, a point is recorded once
     * per interval.
     */
    @Column(column = "RecordInterval")
    private int RecordInterval;//记录间隔

    /**
     * An int code for the recording way; the mapping from number to distance or time mode is not
     * defined in this class.
     */
    @Column(column = "RecordWay")
    private int RecordWay;//记录方式

    /**
     * An int code for the line style; this class does not define which number means solid and
     * which means dashed.
     */
    @Column(column = "TrackDisplayStyle")
    private int TrackDisplayStyle;//轨迹线样式

    /**
     * Per TrackRecordSetting_Table_Info, this is the number of track lines to display.
     */
    @Column(column = "TrackDisplayPointCount")
    private int TrackDisplayPointCount;//显示线数

    /**
     * This boolean getter is is-prefixed, while the other entities use get-prefixed boolean
     * getters.
     */
    public boolean isOpenTrackRecord() {
        return IsOpenTrackRecord;
    }

    public void setOpenTrackRecord(boolean openTrackRecord) {
        IsOpenTrackRecord = openTrackRecord;
    }

    public int getRecordInterval() {
        return RecordInterval;
    }

    public void setRecordInterval(int recordInterval) {
        RecordInterval = recordInterval;
    }

    public int getRecordWay() {
        return RecordWay;
    }

    public void setRecordWay(int recordWay) {
        RecordWay = recordWay;
    }

    public int getTrackDisplayStyle() {
        return TrackDisplayStyle;
    }

    public void setTrackDisplayStyle(int trackDisplayStyle) {
        TrackDisplayStyle = trackDisplayStyle;
    }

    public int getTrackDisplayPointCount() {
        return TrackDisplayPointCount;
    }

    public void setTrackDisplayPointCount(int trackDisplayPointCount) {
        TrackDisplayPointCount = trackDisplayPointCount;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
