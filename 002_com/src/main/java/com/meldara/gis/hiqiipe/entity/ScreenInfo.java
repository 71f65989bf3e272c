/*
 * Stores the screen options, an orientation code and a stay-awake flag, as one database row.
 * xUtils annotations map the fields to the names in ScreenInfo_Table_Info.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 屏幕 参数
 *
 */
@Table(name = ScreenInfo_Table_Info.TableName)
public class ScreenInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(column = ScreenInfo_Table_Info.Id)
    private int Id;

    //屏幕方向
    @Column(column = ScreenInfo_Table_Info.Orientatiom)
    private int Orientation;
    /**
     * Field isStayAwake maps to column IsStayAwake, and its getter has the same name as the field.
     */
    @Column(column = ScreenInfo_Table_Info.IsStayAwake)
    private boolean isStayAwake;//长亮

    /**
     * Orientation is mapped through the constant Orientatiom, whose value is the column name
     * Orientation. The int is stored as given and is 0 on a new object.
     */
    public int getOrientation() {
        return Orientation;
    }

    public void setOrientation(int orientation) {
        Orientation = orientation;
    }

    public boolean isStayAwake() {
        return isStayAwake;
    }

    public void setStayAwake(boolean stayAwake) {
        isStayAwake = stayAwake;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
