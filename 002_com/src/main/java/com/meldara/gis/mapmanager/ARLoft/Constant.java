/*
 * Holds the string keys for storing AR navigation point data and the last navigation entry.
 */
package com.meldara.gis.mapmanager.ARLoft;

public class Constant {
    //存储点线数据
    public static final String AR_NAVIGATION_POINTS_DATA="ar_navigation_points_data";
    //存储上次设置的一条导航数据
    public static final String AR_NAVIGATION_ONE_POINT_DATA="ar_navigation_one_point_data";
}
