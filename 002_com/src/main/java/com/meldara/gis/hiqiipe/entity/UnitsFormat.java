/*
 * Maps the UnitsFormat table, which stores display format choices. Each row has an int code for
 * length units, one for coordinate format and one for area format, keyed by an integer Id. Every
 * value is passed through unchanged, and the meaning of each code is not defined in this class.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 功能概要:单位格式设置实体类
 */
@Table(name = "UnitsFormat")
public class UnitsFormat implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * An int code for the length unit format; no range is checked here.
     */
    @Column(column = "LengthFormat")
    private int LengthFormat;//长度单位

    /**
     * An int code for the coordinate format; no range is checked here.
     */
    @Column(column = "CoordinateFormat")
    private int CoordinateFormat;//坐标单位格式

    /**
     * An int code for the area format; no range is checked here.
     */
    @Column(column = "AreaFormat")
    private int AreaFormat;//面积格式

    @Id(column = "Id")
    private int Id;

    public int getLengthFormat() {
        return LengthFormat;
    }

    public void setLengthFormat(int lengthFormat) {
        LengthFormat = lengthFormat;
    }

    public int getCoordinateFormat() {
        return CoordinateFormat;
    }

    public void setCoordinateFormat(int coordinateFormat) {
        CoordinateFormat = coordinateFormat;
    }

    public int getAreaFormat() {
        return AreaFormat;
    }

    public void setAreaFormat(int areaFormat) {
        AreaFormat = areaFormat;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
