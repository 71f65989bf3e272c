/*
 * Keeps the GPS options as one database row: switches for features, paired with the numbers those
 * features use, such as antenna height and buffer radius. xUtils DbUtils maps each field to the
 * column named in GPSSetting_Table_Info. Callers read and change the row only through plain getter
 * and setter pairs, with no checks or derived values.
 */
package com.meldara.gis.hiqiipe.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * GPS 配置
 *
 */
@Table(name = GPSSetting_Table_Info.TableName)
public class GPSSetting implements Serializable {
    private static final long serialVersionUID = GPSSetting.class.hashCode();

    /**
     * Key column of the row; 0 on a new object until setId is called.
     */
    @Id(column = GPSSetting_Table_Info.Id)
    private int Id;
    /**
     * IsAntennaHeightEnable and AntennaHeight are stored separately and nothing here ties them
     * together, so the height keeps its value while the flag is false.
     */
    @Column(column = GPSSetting_Table_Info.IsAntennaHeightEnable)
    private boolean IsAntennaHeightEnable;//使用天线高
    @Column(column = GPSSetting_Table_Info.AntennaHeight)
    private double AntennaHeight;//天线高
    @Column(column = GPSSetting_Table_Info.IsKeepGpsCenter)
    private boolean IsKeepGpsCenter;//保持屏幕在GPS中心
    @Column(column = GPSSetting_Table_Info.IsBufferHintLineOpen)
    private boolean IsBufferHintLineOpen;//缓冲提示线
    /**
     * The radius is an int, so a fractional radius must be rounded or cut before
     * setBufferHintLineRadius. No range check is made, so 0 and negative values are stored as
     * given.
     */
    @Column(column = GPSSetting_Table_Info.BufferHintLineRadius)
    private int BufferHintLineRadius;//缓冲提示线半径
    @Column(column = GPSSetting_Table_Info.UseLatestNetDifferent)
    private boolean UseLatestNetDifferent;//使用最新网络差分
    @Column(column = GPSSetting_Table_Info.UseLatestDataSource)
    private boolean UseLatestDataSource;//是否使用最新数据源


    public boolean isUseLatestDataSource() {
        return UseLatestDataSource;
    }

    public void setUseLatestDataSource(boolean useLatestDataSource) {
        UseLatestDataSource = useLatestDataSource;
    }

    public boolean isUseLatestNetDifferent() {
        return UseLatestNetDifferent;
    }

    public void setUseLatestNetDifferent(boolean useLatestNetDifferent) {
        UseLatestNetDifferent = useLatestNetDifferent;
    }

    public boolean isBufferHintLineOpen() {
        return IsBufferHintLineOpen;
    }

    public void setBufferHintLineOpen(boolean bufferHintLineOpen) {
        IsBufferHintLineOpen = bufferHintLineOpen;
    }

    public int getBufferHintLineRadius() {
        return BufferHintLineRadius;
    }

    public void setBufferHintLineRadius(int bufferHintLineRadius) {
        BufferHintLineRadius = bufferHintLineRadius;
    }

    /**
     * Boolean accessors drop the field's leading Is and use the is prefix, e.g. IsKeepGpsCenter
     * becomes isKeepGpsCenter and setKeepGpsCenter.
     */
    public boolean isKeepGpsCenter() {
        return IsKeepGpsCenter;
    }

    public void setKeepGpsCenter(boolean keepGpsCenter) {
        IsKeepGpsCenter = keepGpsCenter;
    }

    public boolean isAntennaHeightEnable() {
        return IsAntennaHeightEnable;
    }

    public void setAntennaHeightEnable(boolean antennaHeightEnable) {
        IsAntennaHeightEnable = antennaHeightEnable;
    }

    /**
     * AntennaHeight is a double, returned exactly as stored with no unit conversion here.
     */
    public double getAntennaHeight() {
        return AntennaHeight;
    }

    public void setAntennaHeight(double antennaHeight) {
        AntennaHeight = antennaHeight;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
