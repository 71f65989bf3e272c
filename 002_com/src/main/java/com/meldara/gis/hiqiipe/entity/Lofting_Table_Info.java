/*
 * Gives the Lofting table name and column names as constants, read by the annotations in Lofting.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 放样 参数
 *
 */

public class Lofting_Table_Info {
    public final static String Id = "Id";
    public final static String LoftPromptPrecisionAccuracy = "LoftPromptPrecisionAccuracy";
    public final static String LoftPrecisionAccuracy = "LoftPrecisionAccuracy";
    public final static String TableName = "Lofting";
}
