/*
 * Names the GPSSetting table and its columns as string constants that the annotations in
 * GPSSetting read, so each name is spelled in one place. Changing a value changes the name used in
 * the database.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * GPS 配置
 *
 */

public class GPSSetting_Table_Info {
    public final static String Id = "Id";
    public final static String IsAntennaHeightEnable = "IsAntennaHeightEnable";
    public final static String AntennaHeight = "AntennaHeight";
    public final static String IsKeepGpsCenter = "IsKeepGpsCenter";
    public final static String IsBufferHintLineOpen = "IsBufferHintLineOpen";
    public final static String BufferHintLineRadius = "BufferHintLineRadius";
    public final static String UseLatestNetDifferent = "UseLatestNetDifferent";
    public final static String UseLatestDataSource = "UseLatestDataSource";
    /**
     * Table name read by the Table annotation on GPSSetting.
     */
    public final static String TableName = "GPSSetting";
}
