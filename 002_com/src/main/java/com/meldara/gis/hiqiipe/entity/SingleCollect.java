/*
 * Maps one row of the SingleCollect table through xUtils database annotations. Each row has an
 * integer key and one boolean flag for single-point collection, and SingleCollect_Table_Info
 * repeats the same table and column names as constants.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * This table name must stay equal to SingleCollect_Table_Info.TableName, or queries built from
 * those constants will miss this table.
 */
@Table(name = "SingleCollect")
public class SingleCollect implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    @Id(column = "Id")
    private int Id;//主键
    @Column(column = "IsSingleCollectOpen")
    private boolean IsSingleCollectOpen;//是否单点采集



    public boolean getSingleCollectOpen()
    {
        return IsSingleCollectOpen;
    }

    public void setSingleCollectOpen(boolean singleCollectOpen)
    {
        IsSingleCollectOpen = singleCollectOpen;
    }

    public int getId()
    {
        return Id;
    }

    public void setId(int id)
    {
        Id = id;
    }
}
