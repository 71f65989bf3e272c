/*
 * Holds the PhotoToolsInfo table name and column names as constants; the annotations in
 * PhotoToolsInfo read them, so the two must agree.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 拍照参数
 *
 */

public class PhotoToolsInfo_Table_Info {

    public final static String Id = "Id";
    public static final String Exposure = "Exposure";
    public static final String Flash = "Flash";
    public static final String Contrast = "Contrast";
    public static final String Pixel = "Pixel";
    public static final String WaterMask = "WaterMask";
    public final static String TableName = "PhotoToolsInfo";

}
