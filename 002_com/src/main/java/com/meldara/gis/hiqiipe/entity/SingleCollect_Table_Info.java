/*
 * String constants for the SingleCollect table and its two columns, matching the annotations on
 * SingleCollect.
 */
package com.meldara.gis.hiqiipe.entity;

public class SingleCollect_Table_Info {
    public static final String TableName = "SingleCollect";
    public static final String Id = "Id";
    public static final String IsSingleCollectOpen = "IsSingleCollectOpen";
}
