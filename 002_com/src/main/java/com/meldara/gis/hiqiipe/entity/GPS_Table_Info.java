/*
 * Holds the GPS table name and column names as compile-time constants read by the annotations in
 * GPS, keeping stored names and code in step.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * Gps 配置
 *
 */

public class GPS_Table_Info {
    public final static String Id = "Id";
    public final static String IsPresentationModeEnable = "IsPresentationModeEnable";
    public final static String PresentationModeLongitude = "PresentationModeLongitude";
    public final static String PresentayionModeAltitude = "PresentayionModeAltitude";
    public final static String PresentayionModeLatitude = "PresentayionModeLatitude";
    public final static String TableName = "GPS";
}
