/*
 * Gives the ScreenInfo table name and column names as constants; the constant Orientatiom holds
 * the value Orientation.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 屏幕参数
 *
 */

public class ScreenInfo_Table_Info {
    public final static String Id = "Id";
    public final static String Orientatiom = "Orientation";
    public final static String IsStayAwake = "IsStayAwake";
    public final static String TableName = "ScreenInfo";
}
