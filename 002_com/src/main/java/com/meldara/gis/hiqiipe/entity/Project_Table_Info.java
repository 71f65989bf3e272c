/*
 * Names the Project table and its columns as constants used by the annotations in Project. The
 * projectPath entry keeps a lowercase name and value, matching the field.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 工程信息表
 *
 */

public class Project_Table_Info {

    public final static String Id = "Id";
    public final static String ProjectName = "ProjectName";
    public final static String CollectPerson = "CollectPerson";
    public final static String CoordinateSystem = "CoordinateSystem";
    public final static String DataDic = "DataDic";
    public final static String CreateTime = "CreateTime";
    public final static String Flag = "Flag";
    public final static String projectPath = "projectPath";
    public static final String ImagePath = "ImagePath";
    public static final String OpenTime = "OpenTime";
    public final static String TableName = "Project";
}
