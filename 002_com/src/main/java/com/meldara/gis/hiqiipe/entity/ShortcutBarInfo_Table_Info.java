/*
 * Holds the table name and column names of the shortcut bar settings table as string constants, so
 * code that builds queries can refer to each column by a constant instead of retyping the literal.
 */
package com.meldara.gis.hiqiipe.entity;

/**
 * 快捷操作栏字段名称
 */
public class ShortcutBarInfo_Table_Info {
    /**
     * Name of the table itself; every other constant in this class is a column name within that
     * table.
     */
    public static final String TableName = "ShortcutBarInfo";

    public static final String Id = "Id";
    public static final String IsShowShortcutBarLoftImport = "IsShowShortcutBarLoftImport";
    public static final String IsShowShortcutBarCollectAmendNode = "IsShowShortcutBarCollectAmendNode";
    public static final String IsShowShortcutBarOthersSketch = "IsShowShortcutBarOthersSketch";
    public static final String IsShowShortcutBarOthersPhotograph = "IsShowShortcutBarOthersPhotograph";
    public static final String IsShowShortcutBarCollectPPKSurvey = "IsShowShortcutBarCollectPPKSurvey";
    public static final String IsShowShortcutBarCollectDetialPoint = "IsShowShortcutBarCollectDetialPoint";
    /**
     * The constant is named Other, but the stored column string is Others; the database only ever
     * sees the string value.
     */
    public static final String IsShowShortcutBarOtherNtripSetting = "IsShowShortcutBarOthersNtripSetting";

}
